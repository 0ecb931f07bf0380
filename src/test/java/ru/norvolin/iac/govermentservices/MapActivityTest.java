/*
 * Tests MapActivity reached from an organisation's details and from a catalogue category. A single
 * organisation opens the map application at once and the screen finishes; several are listed by
 * title, and the chosen row opens the map.
 */
package ru.norvolin.iac.govermentservices;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	/** Presses the screen's map button and starts the map screen as the app does. */
	private static MapActivity openMap(Activity screen) {
		// The map button is on the calling screen, and the intent it starts is handed unchanged to
		// MapActivity, so its orgId and isCat extras decide what is shown.
		Ui.click(screen, R.string.map);
		Intent intent = Ui.started(screen);
		assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
		return Ui.start(MapActivity.class, intent);
	}

	private static void assertShowsOnMap(Activity map, String address) {
		Intent view = Ui.started(map);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("geo", view.getData().getScheme());
		// The query is URI-encoded, so it is decoded before comparing; only its start is checked
		// because the title follows the address in parentheses.
		assertTrue(view.getDataString(), Uri.decode(view.getDataString()).startsWith("geo:0,0?q=" + address));
	}

	@Test
	public void detailsOpenTheMapAtTheOrganisationsAddress() {
		MapActivity map = openMap(Ui.start(OrgRefTabActivity.class, new Intent().putExtra("orgId", 2)));
		assertShowsOnMap(map, "ул. Гоголя 5");
		// With one organisation the map is started and the screen finishes without showing a list.
		assertTrue(map.isFinishing());
	}

	@Test
	public void catalogueListsItsCategorysOrganisations() {
		OrgRefActivity catalogue = Ui.start(OrgRefActivity.class, null);
		Ui.clickRow(catalogue, R.id.oc_listView, "Органы власти");
		Ui.clickRow(catalogue, R.id.oc_listView, "Министерства");
		MapActivity map = openMap(catalogue);
		assertEquals(asList("Министерство здравоохранения", "Министерство образования"), Ui.rows(map, R.id.map_listView));
		Ui.clickRow(map, R.id.map_listView, "Министерство образования");
		assertShowsOnMap(map, "ул. Пушкина 10");
	}
}
