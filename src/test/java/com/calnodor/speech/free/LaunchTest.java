package com.calnodor.speech.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.melnovio.interfaces.Appsession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensSpeechScreenWithLimitReset() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		new Appsession(app).setchkvalue("60.00");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals("0", new Appsession(app).getchkvalue());

		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		String shown = ((TextView) main.findViewById(R.id.txtText)).getText().toString();
		System.out.println("Launched " + splash.getClass().getSimpleName() + ", landed on "
				+ main.getClass().getSimpleName() + ": \"" + shown + "\"");

		assertEquals(MainActivity.class, main.getClass());
		assertEquals("No Speed Limit is set yet!", shown);
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
				shadowOf(main).getNextStartedActivityForResult().intent.getAction());
	}
}
