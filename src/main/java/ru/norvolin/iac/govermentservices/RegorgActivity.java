package ru.norvolin.iac.govermentservices;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import ru.norvolin.iac.govermentservices.db.RegOrgDB;
import ru.norvolin.iac.govermentservices.db.StepElements;

/**
 * Registration guide: the services under the chosen one and, for a service without sub-services,
 * its steps in order, each followed by the requisites of that step. A requisite opens its
 * description.
 */
public class RegorgActivity extends MenuHelper {

	static final String SERVICE = "service";
	static final String STEP = "step";

	RegOrgDB regOrgDB;
	SQLiteDatabase db;
	TextView header;
	ArrayList<StepElements> elements = new ArrayList<StepElements>();
	ArrayAdapter<StepElements> aa;
	/**
	 * The service whose sub-services or steps are shown, 0 at the top level.
	 */
	Integer shownServId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before super.onCreate, since MenuHelper.onCreate looks up the sliding menu in it.
		setContentView(R.layout.regorg);
		super.onCreate(savedInstanceState);
		regOrgDB = new RegOrgDB(this);
		db = regOrgDB.getReadableDatabase();
		header = (TextView) findViewById(R.id.textview_name);
		aa = new ArrayAdapter<StepElements>(this, R.layout.listitem, elements);
		ListView lv = (ListView) findViewById(R.id.regorg_listView);
		lv.setAdapter(aa);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				StepElements item = elements.get(index);
				if (SERVICE.equals(item.getType())) {
					showService(item.getId());
				} else if (!STEP.equals(item.getType())) {
					showRequisite(item);
				}
			}
		});
		showService(0);
	}

	@Override
	protected void onDestroy() {
		regOrgDB.close();
		super.onDestroy();
	}

	private void showService(Integer servId) {
		elements.clear();
		Cursor c = db.query(RegOrgDB.SERV_TABLE_NAME, new String[] {RegOrgDB.SERV_ID, RegOrgDB.SERV_TITLE},
				RegOrgDB.SERV_PARENT_ID + "=?", new String[] {"" + servId}, null, null, RegOrgDB.SERV_ID);
		while (c.moveToNext()) {
			elements.add(new StepElements(name(c.getString(1))[0], SERVICE, c.getInt(0), 0, servId));
		}
		c.close();
		if (elements.isEmpty()) {
			Cursor steps = db.query(RegOrgDB.STEP_TABLE_NAME, new String[] {RegOrgDB.STEP_STEP_ID, RegOrgDB.STEP_TITLE},
					RegOrgDB.STEP_SERV_ID + "=?", new String[] {"" + servId}, null, null, RegOrgDB.STEP_STEP_ID);
			while (steps.moveToNext()) {
				elements.add(new StepElements(name(steps.getString(1))[0], STEP, steps.getInt(0), 0, servId));
				Cursor reqs = db.rawQuery("SELECT r._ID, r.title, r.type, sr.preq_id FROM serv_req_table sr"
						+ " JOIN req_table r ON r._ID = sr.req_id WHERE sr.serv_id = ? AND sr.step = ? ORDER BY sr._ID",
						new String[] {"" + servId, steps.getString(0)});
				while (reqs.moveToNext()) {
					String[] name = name(reqs.getString(1));
					elements.add(new StepElements(name[0], reqs.getString(2), reqs.getInt(0), reqs.getInt(3), servId, name[1]));
				}
				reqs.close();
			}
			steps.close();
		}
		shownServId = servId;
		header.setText(servId == 0 ? getString(R.string.regorg) : name(service(servId)[0])[0]);
		aa.notifyDataSetChanged();
	}

	private void showRequisite(StepElements req) {
		String message = req.getDesc();
		if (req.getPReqId() != 0) {
			Cursor c = db.query(RegOrgDB.REQ_TABLE_NAME, new String[] {RegOrgDB.REQ_TITLE},
					RegOrgDB.REQ_ID + "=?", new String[] {"" + req.getPReqId()}, null, null, null);
			if (c.moveToFirst()) {
				message += "\n\n" + getString(R.string.obtained_at) + ": " + name(c.getString(0))[0];
			}
			c.close();
		}
		new AlertDialog.Builder(this).setTitle(req.getTitle()).setMessage(message)
				.setNegativeButton(getText(R.string.cancel), null).show();
	}

	/**
	 * The title name id and the parent id of service servId.
	 */
	private String[] service(Integer servId) {
		Cursor c = db.query(RegOrgDB.SERV_TABLE_NAME, new String[] {RegOrgDB.SERV_TITLE, RegOrgDB.SERV_PARENT_ID},
				RegOrgDB.SERV_ID + "=?", new String[] {"" + servId}, null, null, null);
		c.moveToFirst();
		String[] row = {c.getString(0), c.getString(1)};
		c.close();
		return row;
	}

	/**
	 * Title and description of name id nid, in English only when MainActivity.locale equals
	 * Locale.ENGLISH, as Helper.getText decides.
	 */
	private String[] name(String nid) {
		boolean en = MainActivity.locale.equals(Locale.ENGLISH);
		Cursor c = db.query(RegOrgDB.NAME_TABLE_NAME,
				new String[] {en ? RegOrgDB.NAME_TITLE_EN : RegOrgDB.NAME_TITLE, en ? RegOrgDB.NAME_DESC_EN : RegOrgDB.NAME_DESC},
				RegOrgDB.NAME_NID + "=?", new String[] {nid}, null, null, RegOrgDB.NAME_ID);
		String[] name = c.moveToFirst() ? new String[] {c.getString(0), c.getString(1)} : new String[] {null, ""};
		c.close();
		return name;
	}

	@Override
	public void onBackPressed() {
		// At the top level back leaves with result 1, like the other screens; otherwise it climbs
		// to the parent of the service shown.
		if (shownServId == 0) {
			setResult(1);
			super.onBackPressed();
		} else {
			showService(Integer.parseInt(service(shownServId)[1]));
		}
	}
}
