package ru.norvolin.iac.govermentservices;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import ru.norvolin.iac.govermentservices.helpers.Helper;
import ru.norvolin.iac.govermentservices.items.OrganizationItem;

/**
 * Shows organisations on the device's map application: the organisations of category orgId when
 * isCat is true, else the one organisation orgId. One opens the map at once; several are listed
 * by title, and the chosen one opens the map.
 */
public class MapActivity extends MenuHelper {

	ArrayList<OrganizationItem> orgs = new ArrayList<OrganizationItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before super.onCreate, since MenuHelper.onCreate looks up the sliding menu in it.
		setContentView(R.layout.map);
		super.onCreate(savedInstanceState);
		Integer orgId = getIntent().getIntExtra("orgId", 0);
		try {
			Helper help = new Helper(getAssets().open("name.csv"));
			if (getIntent().getBooleanExtra("isCat", false)) {
				orgs.addAll(help.getOrgsByCat(getAssets().open("organization.csv"), getAssets().open("category.csv"), orgId));
			} else {
				orgs.add(help.getOrg(getAssets().open("organization.csv"), orgId));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (orgs.size() == 1) {
			showOnMap(orgs.get(0));
			finish();
			return;
		}
		((TextView) findViewById(R.id.textview_name)).setText(getText(R.string.map));
		ListView lv = (ListView) findViewById(R.id.map_listView);
		lv.setAdapter(new ArrayAdapter<OrganizationItem>(this, R.layout.listitem, orgs));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				showOnMap(orgs.get(index));
			}
		});
	}

	/**
	 * Hands the organisation's address, labelled with its title, to the map application.
	 */
	private void showOnMap(OrganizationItem org) {
		try {
			String query = org.getAddress() + " (" + org.getTitle() + ")";
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(query))));
		} catch (ActivityNotFoundException activityException) {
			Log.e("Showing on the map", "No map application", activityException);
		}
	}
}
