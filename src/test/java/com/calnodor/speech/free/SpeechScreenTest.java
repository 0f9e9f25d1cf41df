/*
 * Checks the speech screen's voice flow and the menu items it shares with the speed screen. A
 * spoken number becomes the stored limit and moves on, and other answers ask again. The unit items
 * switch between km/h and mi/h and convert a stored limit, and About shows its dialog on both
 * screens.
 */
package com.calnodor.speech.free;

import static com.calnodor.speech.free.Host.answer;
import static com.calnodor.speech.free.Host.app;
import static com.calnodor.speech.free.Host.fix;
import static com.calnodor.speech.free.Host.menu;
import static com.calnodor.speech.free.Host.recogniserAsked;
import static com.calnodor.speech.free.Host.speechScreen;
import static com.calnodor.speech.free.Host.speedScreen;
import static com.calnodor.speech.free.Host.spoken;
import static com.calnodor.speech.free.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Menu;
import android.widget.TextView;

import com.melnovio.interfaces.Appsession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeechScreenTest {

	@Test
	public void spokenLimitIsStoredAndOpensSpeedScreen() throws Exception {
		MainActivity main = speechScreen().get();
		// "set 60" is stored as the number with two decimals, "60.00".
		answer(main, "set 60");

		assertEquals("60.00", new Appsession(app()).getchkvalue());
		assertEquals(SpeedmeasureActivity.class.getName(),
				started(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void phraseWithoutNumberOrCancelAsksAgain() throws Exception {
		MainActivity main = speechScreen().get();
		answer(main, "hello");
		assertEquals("speak again!!!!!!!!!!!", spoken());
		// A cancelled recogniser result stores nothing; tapping the image asks once more.
		shadowOf(main).receiveResult(recogniserAsked(main).intent, Activity.RESULT_CANCELED, null);

		main.findViewById(R.id.image).performClick();
		recogniserAsked(main);
		assertEquals("0", new Appsession(app()).getchkvalue());
		assertFalse(main.isFinishing());
	}

	@Test
	public void unitMenuOnBothScreens() throws Exception {
		MainActivity main = speechScreen().get();
		Menu menu = menu(main);
		main.onOptionsItemSelected(menu.findItem(R.id.unit_miles));
		assertEquals(1, AppSettings.getAppSettings(app()).getMeasureUnit());
		// The chosen unit item is the only one checked.
		assertTrue(menu.findItem(R.id.unit_miles).isChecked() && !menu.findItem(R.id.unit_km).isChecked());
		main.onOptionsItemSelected(menu.findItem(R.id.unit_km));
		assertEquals(0, AppSettings.getAppSettings(app()).getMeasureUnit());
		assertTrue(menu.findItem(R.id.unit_km).isChecked());

		SpeedmeasureActivity speed = speedScreen(main, "set 60").get();
		TextView test = speed.findViewById(R.id.test);
		menu = menu(speed);
		speed.onOptionsItemSelected(menu.findItem(R.id.unit_miles));
		// On the speed screen the limit converts with the unit: 60 × 0.621371… = 37.28 mi/h, kept
		// to two decimals.
		assertEquals("37.28", new Appsession(app()).getchkvalue());
		assertEquals("Speed Alert set at  37.28 mi/h", test.getText().toString());
		assertTrue(menu.findItem(R.id.unit_miles).isChecked() && !menu.findItem(R.id.unit_km).isChecked());
		fix(20);
		// 20 m/s × 3600 × 0.000621371… = 44.74 mi/h.
		assertEquals("44.74 mi/h", ((TextView) speed.findViewById(R.id.gpsspeed)).getText().toString());

		speed.onOptionsItemSelected(menu.findItem(R.id.unit_km));
		// Converting back gives "60.0", with one decimal, not the "60.00" that speech stores.
		assertEquals("60.0", new Appsession(app()).getchkvalue());
		assertTrue(menu.findItem(R.id.unit_km).isChecked());
	}

	@Test
	public void aboutOnBothScreens() throws Exception {
		MainActivity main = speechScreen().get();
		main.onOptionsItemSelected(menu(main).findItem(R.id.menu_about));
		assertAbout();

		SpeedmeasureActivity speed = speedScreen(main, "set 60").get();
		speed.onOptionsItemSelected(menu(speed).findItem(R.id.menu_about));
		assertAbout();
	}

	private static void assertAbout() {
		// The newest dialog Robolectric recorded; its title and message must match the about
		// strings.
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(app().getString(R.string.about_title), shadowOf(about).getTitle().toString());
		assertEquals(app().getString(R.string.about_text), ((TextView) shadowOf(about).getView()).getText().toString());
		// Dismissing this dialog makes the second check prove that the speed screen shows a new
		// one, rather than finding this one still open.
		about.dismiss();
	}
}
