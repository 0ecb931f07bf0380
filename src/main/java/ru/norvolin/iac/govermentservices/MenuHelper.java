/*
 * Serves as the base activity for the app's screens. It wires up the sliding menu found in the
 * subclass layout, swaps the menu button icon as the menu opens and closes, and starts the other
 * screens from the menu buttons. Subclasses must call setContentView before super.onCreate,
 * because the menu is looked up in that layout here.
 */
package ru.norvolin.iac.govermentservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MenuHelper extends Activity {
	
	protected SlidingMenu slidingMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain slidingmenulayout and button1, because both listeners below rely
		// on them.
		slidingMenu = (SlidingMenu)findViewById( R.id.slidingmenulayout ); 
		slidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
			@Override
			public void onClose() {
				((Button)findViewById(R.id.button1)).setBackgroundResource(R.drawable.header_ico);
			}
		});
		slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				((Button)findViewById(R.id.button1)).setBackgroundResource(R.drawable.header_ico_open);
			}
		});
	}
	
	public void btn_menuOpen(View v) {
		slidingMenu.toggle();
	}
	
	public void btn_main_onClick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	public void btn_hotlines_onClick(View v) {
		Intent intent = new Intent(this, HotlinesActivity.class);
		startActivity(intent);
	}

	public void btn_orgCat_onClick(View v) {
		Intent intent = new Intent(this, OrgRefActivity.class);
		startActivity(intent);
	}

	public void btn_regOrg_onClick(View v) {
		Intent intent = new Intent(this, RegorgActivity.class);
		startActivity(intent);
	}

	public void btn_settings_onClick(View v) {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}
	
	public void btn_exit_onClick(View v) {
		// Exit reports result 0, while the subclasses' back handling reports 1, so a caller
		// waiting for a result can tell the two apart.
		setResult(0);
		finish();
	}
	

}
