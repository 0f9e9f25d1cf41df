/*
 * Drives the list screen that both the siren and the speed limit menu items open. It checks what
 * the list preselects, what Select, Cancel and Back store, and how the speed and speech screens
 * react afterwards. Each test reaches the list through the options menu and builds the list
 * activity from the intent its host activity started.
 */
package com.calnodor.speech.free;

import static com.calnodor.speech.free.Host.app;
import static com.calnodor.speech.free.Host.await;
import static com.calnodor.speech.free.Host.fix;
import static com.calnodor.speech.free.Host.menu;
import static com.calnodor.speech.free.Host.sounds;
import static com.calnodor.speech.free.Host.speechScreen;
import static com.calnodor.speech.free.Host.speedScreen;
import static com.calnodor.speech.free.Host.spoken;
import static com.calnodor.speech.free.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovio.interfaces.Appsession;
import com.melnovio.interfaces.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/** The list that this menu item of the activity opens. */
	private static SoundSelectionActivity list(Activity activity, int item) {
		// Both lists are the same activity; the chosen menu item decides which intent it starts
		// with.
		activity.onOptionsItemSelected(menu(activity).findItem(item));
		return Robolectric.buildActivity(SoundSelectionActivity.class, started(activity)).setup().get();
	}

	@Test
	public void chosenSirenIsStoredAndSounds() throws Exception {
		ActivityController<SpeedmeasureActivity> controller = speedScreen("set 60");
		SoundSelectionActivity sirens = list(controller.get(), R.id.sound_selection);
		ListView view = sirens.findViewById(R.id.sound_selection);
		// Seven rows, one per entry of Constants.sirens; with nothing stored, the first row is
		// checked.
		assertEquals(7, view.getCount());
		assertEquals("Alarm 7", view.getItemAtPosition(6));
		assertEquals(0, view.getCheckedItemPosition());

		view.performItemClick(null, 2, 2);
		// A tap previews the siren before anything is stored.
		await(() -> sounds(sirens).wasResourcePlayed(Constants.sirens[2]));
		sirens.findViewById(R.id.btn_Select).performClick();
		assertEquals(Constants.sirens[2], AppSettings.getAppSettings(app()).getSiren_id());
		assertTrue(sirens.isFinishing());

		// Pausing and resuming makes the speed screen read the siren again. A 20 m/s fix is 72
		// km/h, over the 60 limit, so the newly chosen siren sounds.
		controller.pause().resume();
		fix(20);
		await(() -> sounds(controller.get()).wasResourcePlayed(Constants.sirens[2]));
	}

	@Test
	public void cancelOrBackStoresNoSiren() throws Exception {
		SpeedmeasureActivity speed = speedScreen("set 60").get();
		SoundSelectionActivity sirens = list(speed, R.id.sound_selection);
		((ListView) sirens.findViewById(R.id.sound_selection)).performItemClick(null, 2, 2);
		sirens.findViewById(R.id.btn_cancel).performClick();
		sirens = list(speed, R.id.sound_selection);
		((ListView) sirens.findViewById(R.id.sound_selection)).performItemClick(null, 3, 3);
		sirens.onBackPressed();
		// Neither Cancel nor Back stores the tapped siren, so the default first siren remains.
		assertEquals(Constants.sirens[0], AppSettings.getAppSettings(app()).getSiren_id());
	}

	@Test
	public void selectWithoutTapKeepsWhatIsStored() throws Exception {
		SpeedmeasureActivity speed = speedScreen("set 65").get();
		AppSettings.getAppSettings(app()).setSiren_id(Constants.sirens[2]);
		list(speed, R.id.sound_selection).findViewById(R.id.btn_Select).performClick();
		assertEquals(Constants.sirens[2], AppSettings.getAppSettings(app()).getSiren_id());
		// 65 is not a list entry, yet Select with no tap keeps the stored "65.00".
		list(speed, R.id.speed_selection).findViewById(R.id.btn_Select).performClick();
		assertEquals("65.00", new Appsession(app()).getchkvalue());
	}

	@Test
	public void chosenLimitIsShownAndSpoken() throws Exception {
		ActivityController<SpeedmeasureActivity> controller = speedScreen("set 60");
		SoundSelectionActivity limits = list(controller.get(), R.id.speed_selection);
		ListView view = limits.findViewById(R.id.sound_selection);
		assertEquals(Constants.max_speeds.length, view.getCount());
		assertEquals("80.00 km/h", view.getItemAtPosition(6));
		// Row 4 is "60.00", the limit stored from "set 60"; row 6 is "80.00", shown with the km/h
		// unit.
		assertEquals(4, view.getCheckedItemPosition());

		view.performItemClick(null, 6, 6);
		limits.findViewById(R.id.btn_Select).performClick();
		assertEquals("80.00", new Appsession(app()).getchkvalue());
		controller.pause().resume();
		assertEquals("Speed Alert set at  80.00 km/h",
				((TextView) controller.get().findViewById(R.id.test)).getText().toString());
		// The text shows the unit symbol, while speech says the unit in words.
		assertEquals("Speed Alert set at  80.00 Kilometers per hour", spoken());
	}

	@Test
	public void limitFromListOnSpeechScreenGoesOnToSpeedScreen() throws Exception {
		ActivityController<MainActivity> controller = speechScreen();
		// Takes the recogniser request the speech screen made on start, so the list's intent is
		// the next one started.
		started(controller.get());
		SoundSelectionActivity limits = list(controller.get(), R.id.speed_selection);
		((ListView) limits.findViewById(R.id.sound_selection)).performItemClick(null, 4, 4);
		limits.findViewById(R.id.btn_Select).performClick();

		// After the list closes, resuming sends the speech screen on to the speed screen, as a
		// spoken limit would.
		controller.pause().resume();
		assertEquals(SpeedmeasureActivity.class.getName(), started(controller.get()).getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}
}
