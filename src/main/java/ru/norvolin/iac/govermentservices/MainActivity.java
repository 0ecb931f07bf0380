package ru.norvolin.iac.govermentservices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

/**
 * The start screen: the menu and a button for each section. Sections are started for a result, so
 * that leaving one through the menu's exit (result 0) closes this screen too and the app ends.
 */
public class MainActivity extends MenuHelper {

	/**
	 * Language of the reference data. Helper takes the English texts only when this equals
	 * Locale.ENGLISH; SettingsActivity changes it.
	 */
	public static Locale locale = new Locale("ru");

	static final String SETTINGS = "settings";
	static final String LANGUAGE = "language";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before super.onCreate, since MenuHelper.onCreate looks up the sliding menu in it.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		locale = new Locale(getSharedPreferences(SETTINGS, MODE_PRIVATE).getString(LANGUAGE, "ru"));
	}

	public void btn_about_onClick(View v) {
		startActivity(new Intent(this, AboutActivity.class));
	}

	@Override
	public void startActivity(Intent intent) {
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 0) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(1);
		super.onBackPressed();
	}
}
