/*
 * Checks that the language picked on the settings screen renames the hotlines and is what
 * MainActivity applies at its next start. One settings activity stays open across both picks while
 * other screens are started fresh after each click, so the choice must outlive the activity that
 * made it.
 */
package ru.norvolin.iac.govermentservices;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void chosenLanguageNamesHotlinesAndHoldsForNextStart() {
		SettingsActivity settings = Ui.start(SettingsActivity.class, null);
		assertTrue(((RadioButton) settings.findViewById(R.id.radio_russian)).isChecked());
		Ui.click(settings, R.string.english);
		assertEquals(asList("Emergency services", "Social assistance"), Ui.rows(Ui.start(HotlinesActivity.class, null), R.id.hl_listView));

		// Setting the field to Russian first means the English check below passes only if starting
		// MainActivity reads the saved choice.
		MainActivity.locale = new Locale("ru");
		Ui.start(MainActivity.class, null);
		assertEquals(Locale.ENGLISH, MainActivity.locale);
		assertTrue(((RadioButton) Ui.start(SettingsActivity.class, null).findViewById(R.id.radio_english)).isChecked());

		Ui.click(settings, R.string.russian);
		assertEquals(asList("Экстренные службы", "Социальная помощь"), Ui.rows(Ui.start(HotlinesActivity.class, null), R.id.hl_listView));
		Ui.start(MainActivity.class, null);
		assertEquals(new Locale("ru"), MainActivity.locale);

		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		assertEquals(1, shadowOf(settings).getResultCode());
	}
}
