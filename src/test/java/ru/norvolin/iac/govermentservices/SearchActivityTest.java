/*
 * Tests SearchActivity: the query extra is searched on start, a new search replaces the results,
 * the empty view shows only when nothing matches, and a result opens organisation details or the
 * phone dialog, checked with HotlinesActivityTest.call.
 */
package ru.norvolin.iac.govermentservices;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.norvolin.iac.govermentservices.search.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private static void search(SearchActivity search, String text) {
		((TextView) search.findViewById(R.id.text)).setText(text);
		// Types the text and presses search, so each search reruns on the same screen.
		Ui.click(search, R.string.search);
	}

	@Test
	public void listsMatchesAndSearchesAgain() {
		SearchActivity search = Ui.start(SearchActivity.class, new Intent().putExtra("query", "Министерство"));
		assertEquals(asList("Министерство здравоохранения", "Министерство образования"), Ui.rows(search, R.id.list));
		// While there are results the empty view is INVISIBLE, not GONE, and it becomes VISIBLE
		// when nothing matches.
		assertEquals(View.INVISIBLE, search.findViewById(R.id.empty).getVisibility());

		search(search, "линия");
		assertEquals(asList(), Ui.rows(search, R.id.list));
		assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());

		search(search, "Полиция");
		assertEquals(asList("Полиция"), Ui.rows(search, R.id.list));
		assertEquals(View.INVISIBLE, search.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void resultsOpenDetailsOrPhoneDialog() {
		SearchActivity search = Ui.start(SearchActivity.class, new Intent().putExtra("query", "образования"));
		Ui.clickRow(search, R.id.list, "Министерство образования");
		Intent details = Ui.started(search);
		assertEquals(OrgRefTabActivity.class.getName(), details.getComponent().getClassName());
		// The result opens the details screen with this organisation's id, 3.
		assertEquals(3, details.getIntExtra("orgId", 0));

		search(search, "спасения");
		Ui.clickRow(search, R.id.list, "Единая служба спасения");
		// A hotline result opens the same phone dialog as the hotline screen, and its number is
		// dialled unchanged.
		assertEquals("tel:112", HotlinesActivityTest.call(search, "Единая служба спасения", "112"));
	}
}
