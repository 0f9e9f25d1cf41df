/*
 * Launches the app's launcher activity and checks that it resets the stored limit to "0". It then
 * checks that the launcher opens the speech screen, which shows that no limit is set and asks the
 * recogniser.
 */
package com.calnodor.speech.free;

import static com.calnodor.speech.free.Host.app;
import static com.calnodor.speech.free.Host.await;
import static com.calnodor.speech.free.Host.recogniserAsked;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melnovio.interfaces.Appsession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensSpeechScreenWithLimitReset() throws Exception {
		// A leftover limit, so the reset to "0" can be seen.
		new Appsession(app()).setchkvalue("60.00");
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals("0", new Appsession(app()).getchkvalue());

		Intent[] next = new Intent[1];
		// The splash may start the next screen after a delay, so this polls for about five
		// seconds: 100 tries, 50 ms apart.
		await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		Activity main = Robolectric.buildActivity(
				Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
		String shown = ((TextView) main.findViewById(R.id.txtText)).getText().toString();
		System.out.println("Launched " + splash.getClass().getSimpleName() + ", landed on "
				+ main.getClass().getSimpleName() + ": \"" + shown + "\"");

		assertEquals(MainActivity.class, main.getClass());
		assertEquals("No Speed Limit is set yet!", shown);
		// Waits for the speech screen to ask for voice input on its own.
		recogniserAsked(main);
	}
}
