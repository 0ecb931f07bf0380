/*
 * Acts as a user on Robolectric activities. start builds an activity through its whole setup, and
 * shown finds a visible TextView by its exact text. The click and row helpers act on views or list
 * items, and each then idles the main looper so work the click posted runs before the test
 * asserts.
 */
package ru.norvolin.iac.govermentservices;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What a user does on a screen: clicks shown views by their text, reads and clicks list rows. */
final class Ui {

	private Ui() {
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Searches depth-first and returns the first match; a hidden view ends the search of its whole
	 * subtree, and texts are compared as plain strings.
	 */
	static View shown(View view, CharSequence text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.toString().equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(View root, CharSequence text) {
		View view = shown(root, text);
		assertNotNull("no shown view says " + text, view);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	static void click(Activity activity, int text) {
		click(activity.getWindow().getDecorView(), activity.getText(text));
	}

	/** The rows of a list as it shows them, below its header. */
	static List<String> rows(Activity activity, int list) {
		ListView lv = (ListView) activity.findViewById(list);
		List<String> rows = new ArrayList<String>();
		// Adapter positions include header rows, so one header with a count of 3 yields the items
		// at 1 and 2.
		for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
			rows.add(String.valueOf(lv.getAdapter().getItem(i)));
		}
		return rows;
	}

	static void clickRow(Activity activity, int list, String row) {
		ListView lv = (ListView) activity.findViewById(list);
		int position = rows(activity, list).indexOf(row);
		assertTrue("no row " + row, position >= 0);
		// Turns the list index back into an adapter position, e.g. index 0 with one header becomes
		// 1.
		position += lv.getHeaderViewsCount();
		lv.performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
