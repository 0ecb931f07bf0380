/*
 * Tests the organisation catalogue and the details screen against the bundled data: browsing
 * categories, the dialog for an empty category, opening details with an orgId extra, going back,
 * and the tabs and fields of one organisation.
 */
package ru.norvolin.iac.govermentservices;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrgRefActivityTest {

	/**
	 * Reads a TextView's text by id, used for the header and for each details field.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void browsesCatalogueAndOpensOrganisation() {
		OrgRefActivity catalogue = Ui.start(OrgRefActivity.class, null);
		assertEquals("Каталог организаций", text(catalogue, R.id.textview_name));
		assertEquals(asList("Органы власти", "Учреждения культуры"), Ui.rows(catalogue, R.id.oc_listView));

		Ui.clickRow(catalogue, R.id.oc_listView, "Учреждения культуры");
		// An empty category shows a dialog titled empty_catalog and keeps the current list, as the
		// next assert checks.
		assertEquals(catalogue.getString(R.string.empty_catalog), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(asList("Органы власти", "Учреждения культуры"), Ui.rows(catalogue, R.id.oc_listView));

		Ui.clickRow(catalogue, R.id.oc_listView, "Органы власти");
		assertEquals("Органы власти", text(catalogue, R.id.textview_name));
		assertEquals(asList("Министерства", "Правительство региона"), Ui.rows(catalogue, R.id.oc_listView));
		Ui.clickRow(catalogue, R.id.oc_listView, "Правительство региона");
		Intent details = Ui.started(catalogue);
		assertEquals(OrgRefTabActivity.class.getName(), details.getComponent().getClassName());
		// This row is an organisation, not a category, so clicking it starts the details screen
		// with its id instead of opening another level.
		assertEquals(1, details.getIntExtra("orgId", 0));

		// The first back press returns to the top categories; the second, at the top, finishes
		// with result 1.
		catalogue.onBackPressed();
		assertEquals(asList("Органы власти", "Учреждения культуры"), Ui.rows(catalogue, R.id.oc_listView));
		catalogue.onBackPressed();
		assertTrue(catalogue.isFinishing());
		assertEquals(1, shadowOf(catalogue).getResultCode());
	}

	private static String indicator(TabHost tabs, String tag) {
		// Robolectric's spec for the tag holds the indicator view, in which the tab_title label
		// carries the tab's name.
		View view = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorAsView();
		return ((TextView) view.findViewById(R.id.tab_title)).getText().toString();
	}

	@Test
	public void detailsShowTabsFieldsAndGoBack() {
		OrgRefTabActivity details = Ui.start(OrgRefTabActivity.class, new Intent().putExtra("orgId", 2));
		// Robolectric's TabHost keeps the tabs' specs rather than putting indicators in the widget.
		TabHost tabs = (TabHost) details.findViewById(android.R.id.tabhost);
		assertEquals("Реквизиты", indicator(tabs, "tag1"));
		assertEquals("Описание", indicator(tabs, "tag2"));
		// The first tab, tag1, must be selected when the screen opens.
		assertEquals("tag1", tabs.getCurrentTabTag());
		assertEquals("Министерство здравоохранения", text(details, R.id.oc_det_header));
		// Each field shows its label, a colon and the value from the data for orgId 2.
		assertEquals("Сайт: health.region.example", text(details, R.id.det_site));
		assertEquals("Адрес: ул. Гоголя 5", text(details, R.id.det_address));
		assertEquals("Телефон: (8112) 00-20-01", text(details, R.id.det_phone));
		assertEquals("Эл. почта: health@region.example", text(details, R.id.det_email));
		assertEquals("Организует медицинскую помощь в регионе.", text(details, R.id.det_desc));

		Ui.click(details, R.string.back);
		assertTrue(details.isFinishing());
	}
}
