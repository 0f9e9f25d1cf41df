/*
 * Exercises the speed screen after the limit "60.00" is set by voice. GPS fixes become shown
 * speeds that start the siren or bring back the speaker icon, taps mute and replay the siren, a
 * voice dialogue resets the limit, and leaving shuts down speech and GPS. Fixes are in metres per
 * second and show as km/h, e.g. 20 m/s × 3600 × 0.001 = 72.0 km/h.
 */
package com.calnodor.speech.free;

import static com.calnodor.speech.free.Host.answer;
import static com.calnodor.speech.free.Host.app;
import static com.calnodor.speech.free.Host.await;
import static com.calnodor.speech.free.Host.fix;
import static com.calnodor.speech.free.Host.recogniserAsked;
import static com.calnodor.speech.free.Host.sounds;
import static com.calnodor.speech.free.Host.speedScreen;
import static com.calnodor.speech.free.Host.spoken;
import static com.calnodor.speech.free.Host.ttsReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.melnovio.interfaces.Appsession;
import com.melnovio.interfaces.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeedScreenTest {

	@Test
	public void sirenSoundsAtOrOverLimitAndPausesUnder() throws Exception {
		SpeedmeasureActivity speed = speedScreen("set 60").get();
		TextView gpsspeed = speed.findViewById(R.id.gpsspeed);
		View sound = speed.findViewById(R.id.sound);
		// Before any fix, the speed field shows the info string.
		assertEquals(app().getString(R.string.info), gpsspeed.getText().toString());
		assertEquals("Speed Alert set at  60.00 km/h", ((TextView) speed.findViewById(R.id.test)).getText().toString());
		ttsReady();
		TextToSpeech prompt = ShadowTextToSpeech.getLastTextToSpeechInstance();
		ttsReady();
		// A second ready signal must not create a new TTS engine.
		assertSame(prompt, ShadowTextToSpeech.getLastTextToSpeechInstance());

		fix(20);
		assertEquals("72.0 km/h", gpsspeed.getText().toString());
		await(() -> sounds(speed).wasResourcePlayed(Constants.sirens[0]));
		// While the siren sounds, the speaker icon is hidden.
		assertEquals(View.INVISIBLE, sound.getVisibility());

		fix(10);
		assertEquals("36.0 km/h", gpsspeed.getText().toString());
		// 10 m/s is 36 km/h, under the limit, so the speaker icon shows again.
		assertEquals(View.VISIBLE, sound.getVisibility());

		fix(60 / 3.6f);
		assertEquals("60.0 km/h", gpsspeed.getText().toString());
		// 60/3.6 m/s shows as 60.0 km/h, at the limit, and the siren plays a second time.
		await(() -> sounds(speed).getResourcePlaybacks(Constants.sirens[0]).size() == 2);
	}

	@Test
	public void tappingMutesAndReplaysSiren() throws Exception {
		SpeedmeasureActivity speed = speedScreen("set 60").get();
		View sound = speed.findViewById(R.id.sound);
		View siren = speed.findViewById(R.id.relativesiren);
		fix(20);
		await(() -> sounds(speed).getResourcePlaybacks(Constants.sirens[0]).size() == 1);

		siren.performClick();
		assertEquals(View.VISIBLE, sound.getVisibility());
		// A tap on the siren area during playback mutes it and shows the mute icon.
		assertEquals(R.drawable.speaker_mute, shadowOf(sound.getBackground()).getCreatedFromResId());
		fix(20);
		// Gives the sound pool time to play; a count still at 1 shows that the fix over the limit
		// stayed silent while muted.
		Thread.sleep(400);
		assertEquals(1, sounds(speed).getResourcePlaybacks(Constants.sirens[0]).size());

		siren.performClick();
		// A second tap unmutes and replays; a tap on the speaker icon plays again too.
		await(() -> sounds(speed).getResourcePlaybacks(Constants.sirens[0]).size() == 2);
		sound.performClick();
		await(() -> sounds(speed).getResourcePlaybacks(Constants.sirens[0]).size() == 3);
	}

	@Test
	public void limitIsResetByVoice() throws Exception {
		SpeedmeasureActivity speed = speedScreen("set 60").get();
		speed.findViewById(R.id.lin2).performClick();
		// The question is spoken only once the engine reports ready.
		ttsReady();
		assertEquals("Want to reset speed?    Yes   or   No ", spoken());

		answer(speed, "yes");
		assertEquals(" what speed do u want to set", spoken());
		answer(speed, "80");
		assertEquals("80.00", new Appsession(app()).getchkvalue());
		// The spoken confirmation uses the number as said, "80", while the stored and shown limit
		// gets two decimals.
		assertEquals("Speed Alert set at  80 Kilometers per hour", spoken());
		assertEquals("Speed Alert set at  80.00 km/h", ((TextView) speed.findViewById(R.id.test)).getText().toString());
	}

	@Test
	public void resetAnsweredNoKeepsLimitAndNoNumberAsksAgain() throws Exception {
		SpeedmeasureActivity speed = speedScreen("set 60").get();
		// With no siren playing, a tap on the speaker icon also starts the reset question.
		speed.findViewById(R.id.sound).performClick();
		ttsReady();
		answer(speed, "no");
		// Answering "no" keeps the old limit.
		assertEquals("Not yes!! to set speed u have to say yes thank you    ", spoken());
		assertEquals("60.00", new Appsession(app()).getchkvalue());

		speed.findViewById(R.id.lin2).performClick();
		ttsReady();
		answer(speed, "yes");
		answer(speed, "hello");
		assertEquals("Sorry Please speeck Again.", spoken());
		recogniserAsked(speed);
		assertEquals("60.00", new Appsession(app()).getchkvalue());
	}

	@Test
	public void firstOfSeveralSpokenNumbersIsTheLimit() throws Exception {
		SpeedmeasureActivity speed = speedScreen("set 60 not 70").get();
		assertEquals("60.00", new Appsession(app()).getchkvalue());
		speed.findViewById(R.id.lin2).performClick();
		ttsReady();
		answer(speed, "yes");
		// The first number in the phrase wins: "80 or 90" stores "80.00".
		answer(speed, "80 or 90");
		assertEquals("80.00", new Appsession(app()).getchkvalue());
	}

	@Test
	public void leavingStopsSpeechAndGps() throws Exception {
		ActivityController<SpeedmeasureActivity> controller = speedScreen("set 60");
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		LocationManager gps = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// Exactly one location listener is registered while the screen runs.
		assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());

		controller.get().onBackPressed();
		// Back stops and shuts down the speech engine; the GPS listener is gone after pause, stop
		// and destroy.
		assertTrue(tts.isStopped() && tts.isShutdown());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
	}
}
