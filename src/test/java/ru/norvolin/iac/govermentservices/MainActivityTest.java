/*
 * Robolectric tests of navigation: the main screen's section buttons, the sliding menu on a
 * section screen, and the result codes that decide whether the main screen stays open. The exit
 * entry reports 0 and back reports 1, and MainActivity finishes only on 0, so both codes are fed
 * to it in turn.
 */
package ru.norvolin.iac.govermentservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * SECTIONS and SCREENS are parallel arrays: the button labelled SECTIONS[i] must start
	 * SCREENS[i].
	 */
	private static final int[] SECTIONS = {R.string.hot_lines, R.string.catOrg, R.string.regorg, R.string.settings, R.string.about};
	private static final Class<?>[] SCREENS = {HotlinesActivity.class, OrgRefActivity.class, RegorgActivity.class, SettingsActivity.class, AboutActivity.class};

	@Test
	public void mainButtonsOpenEachSectionForAResult() {
		MainActivity main = Ui.start(MainActivity.class, null);
		for (int i = 0; i < SECTIONS.length; i++) {
			Ui.click(main, SECTIONS[i]);
			// Each start must be one made for a result, which MainActivity's startActivity
			// override provides; taking the next such intent each round checks the intent of this
			// click alone.
			assertEquals(SCREENS[i].getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		}
	}

	@Test
	public void menuOpensClosesSwapsIconAndStartsScreens() {
		HotlinesActivity screen = Ui.start(HotlinesActivity.class, null);
		// The menu is the first child of the sliding layout and stays hidden until the menu button
		// is pressed.
		View menu = ((android.view.ViewGroup) screen.findViewById(R.id.slidingmenulayout)).getChildAt(0);
		View button = screen.findViewById(R.id.button1);
		assertFalse(menu.isShown());
		int[] entries = {R.string.main, R.string.catOrg, R.string.regorg, R.string.settings, R.string.hot_lines};
		Class<?>[] screens = {MainActivity.class, OrgRefActivity.class, RegorgActivity.class, SettingsActivity.class, HotlinesActivity.class};
		for (int i = 0; i < entries.length; i++) {
			Ui.click(screen, R.string.menu);
			assertTrue(menu.isShown());
			// The menu button shows header_ico_open while the menu is open and header_ico once it
			// is closed again.
			assertEquals(R.drawable.header_ico_open, shadowOf(button.getBackground()).getCreatedFromResId());
			Ui.click(menu, screen.getText(entries[i]));
			// An entry may start the screen already shown, as the last entry, hot_lines, does from
			// the hotline screen.
			assertEquals(screens[i].getName(), Ui.started(screen).getComponent().getClassName());
			Ui.click(screen, R.string.menu);
			assertFalse(menu.isShown());
			assertEquals(R.drawable.header_ico, shadowOf(button.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void exitReturnsZeroAndClosesMainButBackKeepsIt() {
		MainActivity main = Ui.start(MainActivity.class, null);
		Ui.click(main, R.string.hot_lines);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		HotlinesActivity hotlines = Ui.start(HotlinesActivity.class, intent);
		Ui.click(hotlines, R.string.menu);
		Ui.click(hotlines, R.string.exit);
		assertTrue(hotlines.isFinishing());
		assertEquals(0, shadowOf(hotlines).getResultCode());

		// Result 1, as sent by back, must leave the main screen open; only 0 from exit finishes it
		// and so ends the app.
		shadowOf(main).receiveResult(intent, 1, null);
		assertFalse(main.isFinishing());
		shadowOf(main).receiveResult(intent, 0, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsVersionNameAndBackReturnsOne() {
		AboutActivity about = Ui.start(AboutActivity.class, null);
		// The about screen shows the version name, and its back button must finish it with result
		// 1.
		assertEquals("1.0", ((android.widget.TextView) about.findViewById(R.id.text_view_about_version)).getText().toString());
		Ui.click(about, R.string.back);
		assertTrue(about.isFinishing());
		assertEquals(1, shadowOf(about).getResultCode());
	}
}
