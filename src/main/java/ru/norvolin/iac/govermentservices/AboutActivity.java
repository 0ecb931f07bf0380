/*
 * Shows the installed app's version name on the about screen, with the sliding menu from
 * MenuHelper, and runs an analytics session while the screen is visible. Leaving by back returns
 * result code 1.
 */
package ru.norvolin.iac.govermentservices;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class AboutActivity extends MenuHelper {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because MenuHelper.onCreate looks up the sliding
		// menu in it.
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
		TextView vers = (TextView) findViewById(R.id.text_view_about_version);
		
	    try {
	    	vers.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
	    } catch (PackageManager.NameNotFoundException e) {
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
	
	@Override
	public void onBackPressed() {
		setResult(1);
		super.onBackPressed();
	}
	
}
