package com.calnodor.speech.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.Menu;

import com.melnovio.interfaces.Appsession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** What the host does for the app under Robolectric: the recogniser, the GPS fix, the TTS engine, the sound. */
class Host {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The speech screen as the splash leaves it: no limit stored yet. */
	static ActivityController<MainActivity> speechScreen() {
		// "0" is the value the splash stores when no limit is set; the speech screen shows its
		// prompt for it.
		new Appsession(app()).setchkvalue("0");
		// Once set up, the speech screen asks the recogniser at once.
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The speed screen as the speech screen opens it after the driver said the phrase. */
	static ActivityController<SpeedmeasureActivity> speedScreen(String phrase) throws InterruptedException {
		return speedScreen(speechScreen().get(), phrase);
	}

	static ActivityController<SpeedmeasureActivity> speedScreen(MainActivity main, String phrase) throws InterruptedException {
		answer(main, phrase);
		// answer() takes the recogniser request off the queue first, so started() then gets the
		// speed screen intent.
		return Robolectric.buildActivity(SpeedmeasureActivity.class, started(main)).setup();
	}

	/** The next activity that this one started, asked for a result or not. */
	static Intent started(Activity activity) {
		// This pops from the shadow's queue, so each call consumes one started activity and the
		// next call gets the following one.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** The options menu that the menu key opens. */
	static Menu menu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		// This is a fresh RoboMenu, not the activity's own, so checked states must be read from
		// this menu.
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		boolean isDone = done.getAsBoolean();
		// Polls up to 100 times at 50 ms, about 5 s in all.
		for (int i = 0; i < 100 && !isDone; i++) {
			Thread.sleep(50);
			isDone = done.getAsBoolean();
		}
		// Idling runs work posted to the main thread, even when the condition was met on the first
		// try.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(isDone);
	}

	/** Waits for the activity to ask the recogniser, and returns its request. */
	static IntentForResult recogniserAsked(Activity activity) throws InterruptedException {
		IntentForResult[] asked = new IntentForResult[1];
		// The lambda can only write to a final array, which keeps the request it saw.
		await(() -> (asked[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
		assertTrue(RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked[0].intent.getAction()));
		return asked[0];
	}

	/** The recogniser hears the phrase. */
	static void answer(Activity activity, String phrase) throws InterruptedException {
		Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList(phrase)));
		// The result is matched to the request intent, so the activity gets back its own request
		// code.
		shadowOf(activity).receiveResult(recogniserAsked(activity).intent, Activity.RESULT_OK, data);
	}

	/** A GPS fix at this speed. */
	static void fix(float metresPerSecond) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setSpeed(metresPerSecond);
		// Every listener registered on the GPS provider gets this fix; idling delivers it.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The newest TTS engine is ready, with an English voice. */
	static void ttsReady() {
		// The language is made available before onInit, so the engine finds an English voice when
		// it starts up.
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	static String spoken() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
	}

	/** The sounds that the activity's SoundManager played. */
	static ShadowSoundPool sounds(Activity activity) {
		// These private fields are read by name at runtime, so renaming either one breaks this
		// only when the test runs.
		SoundManager manager = ReflectionHelpers.getField(activity, "mSoundManager");
		return shadowOf((SoundPool) ReflectionHelpers.getField(manager, "mSoundPool"));
	}
}
