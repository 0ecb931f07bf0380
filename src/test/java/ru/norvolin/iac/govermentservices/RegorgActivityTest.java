/*
 * Tests the registration guide: that RegOrgDB fills its tables from the CSV assets on first open,
 * that RegorgActivity browses services and steps and climbs back, that a requisite's dialog shows
 * its description and where it is obtained, and that the English locale switches titles. The
 * English test restores MainActivity.locale in finally, since the field is static and would
 * otherwise change what later tests read.
 */
package ru.norvolin.iac.govermentservices;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.norvolin.iac.govermentservices.db.RegOrgDB;
import ru.norvolin.iac.govermentservices.helpers.Helper;

@RunWith(RobolectricTestRunner.class)
public class RegorgActivityTest {

	private static final String LEGAL_ENTITY = "Регистрация юридического лица";
	private static final String SOLE_PROPRIETOR = "Регистрация индивидуального предпринимателя";

	@Test
	public void firstOpenFillsTablesFromCsv() {
		// Opening the database for the first time must create and fill every table, as the row
		// counts below show.
		SQLiteDatabase db = new RegOrgDB(RuntimeEnvironment.getApplication()).getReadableDatabase();
		String[] tables = {RegOrgDB.SERV_TABLE_NAME, RegOrgDB.NAME_TABLE_NAME, RegOrgDB.REQ_TABLE_NAME,
				RegOrgDB.PREQ_TABLE_NAME, RegOrgDB.SERV_REQ_TABLE_NAME, RegOrgDB.STEP_TABLE_NAME};
		// Expected row counts, in the same order as tables.
		long[] rows = {4, 12, 5, 2, 7, 6};
		for (int i = 0; i < tables.length; i++) {
			assertEquals(tables[i], rows[i], DatabaseUtils.queryNumEntries(db, tables[i]));
		}
		Cursor c = db.rawQuery("SELECT serv_id, req_id, gr_id, step, preq_id FROM serv_req_table ORDER BY _ID", null);
		c.moveToFirst();
		// The columns are joined into one string so that a failure shows the whole row; the fourth
		// row links requisite 5 at step 3 of service 4 to parent requisite 4.
		assertEquals("4,1,0,1,0", c.getInt(0) + "," + c.getInt(1) + "," + c.getInt(2) + "," + c.getInt(3) + "," + c.getInt(4));
		c.moveToPosition(3);
		assertEquals("4,5,0,3,4", c.getInt(0) + "," + c.getInt(1) + "," + c.getInt(2) + "," + c.getInt(3) + "," + c.getInt(4));
		c.close();
		db.close();
		// A row without the order column takes order 0, as a blank one does.
		Helper help = new Helper(new ByteArrayInputStream(new byte[0]));
		// An empty name stream is enough for Helper here, since only regServReqList is used; the
		// blank third field of the row must give a parent requisite id of 0.
		assertEquals(0, (int) help.regServReqList(new ByteArrayInputStream("4,1,,1\n".getBytes())).get(0).getParentReqId());
	}

	@Test
	public void browsesServicesAndStepsAndClimbsBack() {
		RegorgActivity regorg = Ui.start(RegorgActivity.class, null);
		assertEquals("Регистрация организаций", ((TextView) regorg.findViewById(R.id.textview_name)).getText().toString());
		// The top level lists the services whose parent id is 0.
		assertEquals(asList(LEGAL_ENTITY, SOLE_PROPRIETOR), Ui.rows(regorg, R.id.regorg_listView));
		Ui.clickRow(regorg, R.id.regorg_listView, LEGAL_ENTITY);
		assertEquals(LEGAL_ENTITY, ((TextView) regorg.findViewById(R.id.textview_name)).getText().toString());
		assertEquals(asList("Общество с ограниченной ответственностью", "Акционерное общество"), Ui.rows(regorg, R.id.regorg_listView));
		Ui.clickRow(regorg, R.id.regorg_listView, "Акционерное общество");
		// This service has no sub-services, so its steps are listed, and no requisite rows appear
		// between them.
		assertEquals(asList("Подготовка документов", "Заявление о регистрации"), Ui.rows(regorg, R.id.regorg_listView));

		regorg.onBackPressed();
		assertEquals(asList("Общество с ограниченной ответственностью", "Акционерное общество"), Ui.rows(regorg, R.id.regorg_listView));
		// Two back presses climb from the steps to the top level, where the other service is then
		// opened.
		regorg.onBackPressed();
		Ui.clickRow(regorg, R.id.regorg_listView, SOLE_PROPRIETOR);
		// Steps and requisites interleave: each step row is followed by its requisites in
		// serv_req_table order.
		assertEquals(asList("Подготовка документов", "Заявление о регистрации", "Копия паспорта",
				"Уплата госпошлины", "Квитанция об уплате госпошлины",
				"Получение свидетельства", "Свидетельство о регистрации"), Ui.rows(regorg, R.id.regorg_listView));

		// This service's parent is the top level, so one back press returns to the top list.
		regorg.onBackPressed();
		assertEquals(asList(LEGAL_ENTITY, SOLE_PROPRIETOR), Ui.rows(regorg, R.id.regorg_listView));
		regorg.onBackPressed();
		assertTrue(regorg.isFinishing());
		assertEquals(1, shadowOf(regorg).getResultCode());
	}

	@Test
	public void requisiteDialogShowsDescriptionAndWhereItIsObtained() {
		RegorgActivity regorg = Ui.start(RegorgActivity.class, null);
		Ui.clickRow(regorg, R.id.regorg_listView, SOLE_PROPRIETOR);
		Ui.clickRow(regorg, R.id.regorg_listView, "Получение свидетельства");
		// A step row opens nothing, so no dialog has been shown yet.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		Ui.clickRow(regorg, R.id.regorg_listView, "Свидетельство о регистрации");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Свидетельство о регистрации", shadowOf(dialog).getTitle().toString());
		// This requisite has a parent requisite, so the parent's title follows the description
		// after a blank line under the obtained_at label.
		assertEquals("Выдается через пять рабочих дней.\n\nГде получить: Налоговая инспекция", shadowOf(dialog).getMessage().toString());

		Ui.clickRow(regorg, R.id.regorg_listView, "Копия паспорта");
		// With no parent requisite the message is the description alone.
		assertEquals("Все страницы с отметками.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void englishLocaleShowsEnglishTitles() {
		// The comparison in name uses equals, so Locale.ENGLISH selects the English columns; a
		// locale built from "en" is equal to it too.
		MainActivity.locale = Locale.ENGLISH;
		try {
			RegorgActivity regorg = Ui.start(RegorgActivity.class, null);
			assertEquals(asList("Registration of a legal entity", "Registration of a sole proprietor"), Ui.rows(regorg, R.id.regorg_listView));
			Ui.clickRow(regorg, R.id.regorg_listView, "Registration of a sole proprietor");
			assertEquals("Preparing the documents", Ui.rows(regorg, R.id.regorg_listView).get(0));
			Ui.clickRow(regorg, R.id.regorg_listView, "Passport copy");
			assertEquals("All pages with entries.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			MainActivity.locale = new Locale("ru");
		}
	}
}
