/*
 * Robolectric tests of the hotline screen and of the search field and voice input it shares with
 * the catalogue and search screens. Each test starts a screen, acts on it and checks the header,
 * list rows, latest dialog, started intent or result code against the bundled reference data.
 * header and call are static so that SearchActivityTest can check the same title bar and phone
 * dialog.
 */
package ru.norvolin.iac.govermentservices;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import ru.norvolin.iac.govermentservices.helpers.Helper;
import ru.norvolin.iac.govermentservices.search.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class HotlinesActivityTest {

	/**
	 * Every screen tested here keeps its title in R.id.textview_name, so one helper serves them
	 * all.
	 */
	static String header(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textview_name)).getText().toString();
	}

	/** Opens the phone dialog's call button and returns the number that it dials. */
	static String call(Activity activity, String title, String phone) {
		// Only the newest recorded dialog is checked, so this must run right after the click that
		// opened the phone dialog, or an older dialog would be read.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		TextView number = (TextView) dialog.findViewById(R.id.phone_number);
		assertEquals(phone, number.getText().toString());
		// The click goes through the dialog's root view because the call button belongs to the
		// dialog's window, not to the activity's layout.
		Ui.click(number.getRootView(), activity.getText(R.string.call));
		Intent call = Ui.started(activity);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The whole tel: URI is returned for the caller to compare; the dialled form can differ
		// from the shown one, as 8-800-2000-122 is dialled as digits only.
		return call.getDataString();
	}

	/**
	 * Walks two levels down and back up: each back press restores the parent's rows, and the
	 * third, at the top level, finishes with result 1, the code on which MainActivity stays open.
	 */
	@Test
	public void browsesCategoriesAndClimbsBack() {
		HotlinesActivity hotlines = Ui.start(HotlinesActivity.class, null);
		assertEquals("Горячие линии", header(hotlines));
		assertEquals(asList("Экстренные службы", "Социальная помощь"), Ui.rows(hotlines, R.id.hl_listView));
		Ui.clickRow(hotlines, R.id.hl_listView, "Социальная помощь");
		assertEquals("Социальная помощь", header(hotlines));
		assertEquals(asList("Медицина", "Телефон доверия"), Ui.rows(hotlines, R.id.hl_listView));
		Ui.clickRow(hotlines, R.id.hl_listView, "Медицина");
		assertEquals("Медицина", header(hotlines));
		assertEquals(asList("Справочная по лекарствам"), Ui.rows(hotlines, R.id.hl_listView));

		hotlines.onBackPressed();
		assertEquals(asList("Медицина", "Телефон доверия"), Ui.rows(hotlines, R.id.hl_listView));
		hotlines.onBackPressed();
		assertEquals(asList("Экстренные службы", "Социальная помощь"), Ui.rows(hotlines, R.id.hl_listView));
		hotlines.onBackPressed();
		assertTrue(hotlines.isFinishing());
		assertEquals(1, shadowOf(hotlines).getResultCode());
	}

	@Test
	public void hotlineOpensPhoneDialogThatDials() {
		HotlinesActivity hotlines = Ui.start(HotlinesActivity.class, null);
		Ui.clickRow(hotlines, R.id.hl_listView, "Социальная помощь");
		Ui.clickRow(hotlines, R.id.hl_listView, "Телефон доверия");
		// The dialog shows the number with dashes, while the call intent carries the digits alone.
		assertEquals("tel:88002000122", call(hotlines, "Телефон доверия", "8-800-2000-122"));
	}

	@Test
	public void backFromAnEmptyCategoryClimbsToItsParent() throws Exception {
		HotlinesActivity hotlines = Ui.start(HotlinesActivity.class, null);
		Ui.clickRow(hotlines, R.id.hl_listView, "Социальная помощь");
		Ui.clickRow(hotlines, R.id.hl_listView, "Медицина");
		hotlines.chooseListItem.clear(); // as a category with no entries shows
		// Back from the emptied list must still show the parent category's rows.
		hotlines.onBackPressed();
		assertEquals(asList("Медицина", "Телефон доверия"), Ui.rows(hotlines, R.id.hl_listView));
		// Found by its name id, a category is flagged as one.
		Helper help = new Helper(hotlines.getAssets().open("name.csv"));
		assertTrue(help.getCatByNameId(hotlines.getAssets().open("category.csv"), "102", "").getIsCat());
	}

	@Test
	public void searchFieldOpensSearchWithTheQuery() {
		// Both screens that have a search field must start SearchActivity with the typed text as
		// the query extra.
		for (Activity screen : asList(Ui.start(HotlinesActivity.class, null), Ui.start(OrgRefActivity.class, null))) {
			((TextView) screen.findViewById(R.id.edittext_search)).setText("Полиция");
			Ui.click(screen, R.string.search);
			Intent search = Ui.started(screen);
			assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
			assertEquals("Полиция", search.getStringExtra("query"));
		}
	}

	@Test
	public void voiceInputFillsTheFieldOrSaysHeardNothing() {
		// SearchActivity is started with a query extra in the search tests, so each screen here
		// gets the same intent with an empty query.
		Intent query = new Intent().putExtra("query", "");
		for (Class<? extends Activity> type : asList(HotlinesActivity.class, OrgRefActivity.class, SearchActivity.class)) {
			// setup drives the screen through its start-up, so it has created its TextToSpeech
			// before the next line takes the last instance made.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, query).setup();
			Activity screen = controller.get();
			TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
			assertTrue(screen.findViewById(R.id.button_speak).isEnabled());
			screen.findViewById(R.id.button_speak).performClick();
			Intent recognize = shadowOf(screen).getNextStartedActivityForResult().intent;
			assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());

			// Of several recognised phrases only the first goes into the field.
			ArrayList<String> heard = new ArrayList<String>(asList("Министерство", "Министр"));
			shadowOf(screen).receiveResult(recognize, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, heard));
			// SearchActivity's field is R.id.text; the other two screens use R.id.edittext_search.
			int field = screen instanceof SearchActivity ? R.id.text : R.id.edittext_search;
			assertEquals("Министерство", ((TextView) screen.findViewById(field)).getText().toString());

			// An empty result list must speak "Heard nothing" and leave the earlier text in the
			// field.
			shadowOf(screen).receiveResult(recognize, Activity.RESULT_OK,
					new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>()));
			assertEquals("Heard nothing", shadowOf(tts).getLastSpokenText());
			assertEquals("Министерство", ((TextView) screen.findViewById(field)).getText().toString());
			// Destroying the screen must shut its speech engine down, as the next assert checks.
			controller.destroy();
			assertTrue(shadowOf(tts).isShutdown());
		}
	}
}
