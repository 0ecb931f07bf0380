package ru.norvolin.iac.govermentservices;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import java.util.Locale;

/**
 * Chooses the language of the reference data, Russian or English, and keeps the choice for the
 * next start.
 */
public class SettingsActivity extends MenuHelper {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Before super.onCreate, since MenuHelper.onCreate looks up the sliding menu in it.
		setContentView(R.layout.settings);
		super.onCreate(savedInstanceState);
		boolean english = MainActivity.locale.equals(Locale.ENGLISH);
		((RadioButton) findViewById(english ? R.id.radio_english : R.id.radio_russian)).setChecked(true);
	}

	public void btn_language_onClick(View v) {
		MainActivity.locale = new Locale(v.getId() == R.id.radio_english ? "en" : "ru");
		getSharedPreferences(MainActivity.SETTINGS, MODE_PRIVATE).edit()
				.putString(MainActivity.LANGUAGE, MainActivity.locale.getLanguage()).apply();
	}

	@Override
	public void onBackPressed() {
		setResult(1);
		super.onBackPressed();
	}
}
