/*
 * Shows one organization's details in two tabs, contact fields and a scrollable description, for
 * the id passed as "orgId". onCreate builds both tabs with custom indicators from createTabView,
 * then reads the organization from the CSV assets and fills in the views. The map button sends
 * that id to MapActivity with isCat false, so the map gets a single organization rather than a
 * category.
 */
package ru.norvolin.iac.govermentservices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.IOException;

import ru.norvolin.iac.govermentservices.helpers.Helper;
import ru.norvolin.iac.govermentservices.items.OrganizationItem;

public class OrgRefTabActivity extends MenuHelper{
 
	/**
	 * Loaded in onCreate, and it stays null if reading the assets throws.
	 */
	OrganizationItem org;
	
	/**
	 * Without the extra, 0 is used.
	 */
	Integer org_id = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	// The content is set first, since MenuHelper.onCreate searches it for the sliding menu.
    	setContentView(R.layout.org_details);
    	super.onCreate(savedInstanceState);
    	org_id = getIntent().getIntExtra("orgId", 0);
    	
        TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
        // setup() is needed before addTab when the TabHost comes from a layout rather than a
        // TabActivity.
        tabHost.setup();
       
        TabHost.TabSpec tabSpec;
       
        tabSpec = tabHost.newTabSpec("tag1");
        
        tabSpec.setIndicator(createTabView(tabHost.getContext(),
							            		getString(R.string.details), 
							            		R.drawable.ic_tab_details));
        // Each tab's content is a view already in the layout, shown by its id.
        tabSpec.setContent(R.id.oc_det_det);
        tabHost.addTab(tabSpec);
 
        tabSpec = tabHost.newTabSpec("tag2");
        
        tabSpec.setIndicator(createTabView(tabHost.getContext(),
							            		getString(R.string.description), 
							            		R.drawable.ic_tab_description));
        tabSpec.setContent(R.id.oc_det_desc);
        tabHost.addTab(tabSpec);
        
        // The details tab opens first.
        tabHost.setCurrentTabByTag("tag1");
        
        TabWidget tabWidget = tabHost.getTabWidget();
        // Gives every tab indicator the same tab background.
        for(int i = 0; i < tabWidget.getChildCount(); i++) {
        	
        	tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab);
        	
        }
        
        System.out.println(""+tabWidget.getChildCount()+"////////////////////////");
        try {
        	Helper help = new Helper(getAssets().open("name.csv"));
			org = help.getOrg(getAssets().open("organization.csv"), org_id);
			// Each contact line is written only when the field is non-empty, so empty fields keep
			// whatever text the layout gives them.
			if (!"".equals(org.getWebSite())) {
				TextView tv = (TextView) findViewById(R.id.det_site);
				tv.setText(getString(R.string.site) + ": " + org.getWebSite());
			}
			if (!"".equals(org.getAddress())) {
				TextView tv = (TextView) findViewById(R.id.det_address);
				tv.setText(getString(R.string.address) + ": " + org.getAddress());
			}
			if (!"".equals(org.getPhone())) {
				TextView tv = (TextView) findViewById(R.id.det_phone);
				tv.setText(getString(R.string.phone) + ": " + org.getPhone());
			}
			if (!"".equals(org.getEmail())) {
				TextView tv = (TextView) findViewById(R.id.det_email);
				tv.setText(getString(R.string.email) + ": " + org.getEmail());
			}
			TextView tv = (TextView) findViewById(R.id.det_desc);
			// Lets a long description scroll inside its TextView.
			tv.setMovementMethod(new ScrollingMovementMethod());
			tv.setText(org.getDescription());
			TextView tv1 = (TextView) findViewById(R.id.oc_det_header);
			tv1.setText(org.getTitle());
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        
    }
	
	@Override
	protected void onStart() {
	   super.onStart();
	   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	   
	}

	@Override
	protected void onStop() {
	  super.onStop();
	  FlurryAgent.onEndSession(this);
	}
	
    public void back_btn_OnClick(View v) {
		this.onBackPressed();
	}
    public void map_btn_OnClick(View v) {
		Intent intent = new Intent(this, MapActivity.class);
		// The organization id goes with isCat false, whereas OrgRefActivity sends a category id
		// with isCat true.
		intent.putExtra("orgId", org_id);
		intent.putExtra("isCat", false);
		startActivity(intent);
	}
    
    /**
     * Inflates the tab layout and fills in its title and icon; the result is used as a tab
     * indicator.
     */
    protected View createTabView(final Context context, final String tabTitle, int tabIcon) {
		final View view = LayoutInflater.from(context).inflate(R.layout.tab, null);
		final TextView title = (TextView) view.findViewById(R.id.tab_title);
		final ImageView icon = (ImageView) view.findViewById(R.id.tab_icon);
		
		title.setText(tabTitle);
		icon.setImageResource(tabIcon);
		return view;
	}
 
}
