/*
 * Asks the user by voice for a speed limit, takes the first run of digits from the top recognition
 * result, stores it through Appsession with ".00" appended, then opens SpeedmeasureActivity and
 * closes itself. If onResume finds a stored value other than "0", it skips straight to
 * SpeedmeasureActivity. The isSpeedSetting flag is set before each recognition launch and cleared
 * when the result arrives, so no second request starts while one is pending. The options menu
 * opens SoundSelectionActivity in siren or speed mode, toggles the km/miles unit kept in
 * AppSettings, and shows an about dialog.
 */
package com.calnodor.speech.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.melnovio.interfaces.Appsession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends Activity implements OnInitListener{
	/**
	 * Request code for both recognition launches (onCreate and pleaseSpeakAgain); onActivityResult
	 * handles only this code.
	 */
	protected static final int RESULT_SPEECH = 1;
	private Button image;
	private MenuItem menuKM;
	private MenuItem menuMi;
	
	private Appsession appsession;

	private int i = 0;
	private TextToSpeech tts1;

	private TextView txtText;


	private ArrayList<String> text;

	private Activity activity;

	private AppSettings appSetting;
	/**
	 * True from just before a recognition launch until onActivityResult runs, so button taps and
	 * pleaseSpeakAgain calls do nothing in that window.
	 */
	private boolean isSpeedSetting;

	/**
	 * Assigned only in onCreate, and only when the first recognition launch does not throw;
	 * onActivityResult compares it with the placeholder text.
	 */
	private String speedlimit;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.texttospeed);		
		activity = this;
		appsession = new Appsession(this);
		txtText = (TextView) findViewById(R.id.txtText);
		txtText.setTextColor(Color.WHITE);

		appSetting = AppSettings.getAppSettings(getApplicationContext());

		tts1 = new TextToSpeech(this, this);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest();
	    mAdView.loadAd(adRequest);
	    
		image = (Button) findViewById(R.id.image);	
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(isSpeedSetting == false)
					pleaseSpeakAgain();
			}
		});

		// The flag starts false on each create, so recognition opens at once; the placeholder text
		// is set only if the launch does not throw.
		if(isSpeedSetting == false) {
			isSpeedSetting = true;
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					"en-US");
			try {
				startActivityForResult(intent, RESULT_SPEECH);
				txtText.setText("No Speed Limit is set yet!");
				speedlimit = "No Speed Limit is set yet!";
			} catch (ActivityNotFoundException a) {
				Toast t = Toast.makeText(getApplicationContext(),
						"Ops! Your device doesn't support Speech to Text",
						Toast.LENGTH_SHORT);
				t.show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RESULT_SPEECH: {
			isSpeedSetting = false;
			// A cancelled or empty result skips parsing, but the flag is already cleared, so the
			// button can start a new attempt.
			if (resultCode == RESULT_OK && null != data) {
				text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);


				String s = text.get(0);
				numbers = new LinkedList<String>();
				// find() is called once, so only the first digit run is kept: "limit 65 or 70"
				// gives "65", which is stored as "65.00"; a result with no digits leaves the list
				// empty and the user is asked again.
				Pattern p = Pattern.compile("\\d+");
				Matcher m = p.matcher(s);
				if (m.find()) {
				    numbers.add(m.group());
				}
				System.out.println("numbers"+numbers);


				// The list prints as "[65]", and stripping the brackets leaves "65"; the list
				// holds at most one entry, so no separator appears.
				String number=numbers.toString().replace("[","").replace("]","");


				if(!numbers.isEmpty()){
					appsession.setchkvalue(number+".00");
				}
				else{
					isSpeedSetting = false;
					pleaseSpeakAgain();
				}

				// The app navigates only when a number was stored; finish() removes this screen so
				// Back does not return to it.
				if(!numbers.isEmpty()){
					startActivity(new Intent(MainActivity.this,SpeedmeasureActivity.class));
					finish();
				}

			}
			System.out.println("SpeedLimit"+speedlimit);
			if(speedlimit.equalsIgnoreCase("No Speed Limit is set yet!")){	
				System.out.println("No Speech"+tts1);

				txtText.setText("No Speed Limit is set yet!");
		}
		}
		break;

		default:break;

		}
	}

	@Override
	protected void onDestroy() {
		// Close the Text to Speech Library
		if(tts1 != null) {								
			tts1.stop();
			tts1.shutdown();
		}

		super.onDestroy();
	}

	/**
	 * The init status is not checked, so speak() in pleaseSpeakAgain may run before the engine is
	 * ready.
	 */
	@Override
	public void onInit(int status) {

	}

	
	/**
	 * Speaks a prompt, then a worker thread waits 21 × 100 ms (about 2.1 s) so the prompt can be
	 * heard before the recognizer opens again. An interrupt only prints its trace and the loop
	 * keeps going.
	 */
	public void pleaseSpeakAgain() {
		if(isSpeedSetting == false) {
			isSpeedSetting = true;
			
			
			tts1.speak("speak again!!!!!!!!!!!", TextToSpeech.QUEUE_FLUSH, null);
			new Thread() {
				public void run() {
					super.run();
					for (int i = 0; i <= 20; i++) {
						try {
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
							"en-US");
					try {
						startActivityForResult(intent, RESULT_SPEECH);
					} catch (ActivityNotFoundException a) {
						// The worker thread cannot show a Toast itself, so the Toast is posted to
						// the UI thread.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								Toast t = Toast.makeText(getApplicationContext(),
										"Ops! Your device doesn't support Speech to Text",
										Toast.LENGTH_SHORT);
								t.show();
							}
						});
					}
				}
			}.start();
		}
	}
	/**
	 * Replaced on every recognition result; holds zero or one digit string.
	 */
	private LinkedList<String> numbers;


	// Handle menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);

		menuKM = menu.findItem(R.id.unit_km);
		menuMi = menu.findItem(R.id.unit_miles);
		// Both items become checkable so that checkSelectedMenu can show which unit is active.
		menuKM.setCheckable(true);
		menuMi.setCheckable(true);

		checkSelectedMenu();
		Log.d("TESTTAG", "onCreateOptionsMenu END MENU " + menuKM + " , " + menuMi);
		return true;
	}

	private void checkSelectedMenu() {
		// Unit 0 checks km; any other value checks miles.
		int unit = appSetting.getMeasureUnit();
		if(unit != 0)
		{
			menuKM.setChecked(false);
			menuMi.setChecked(true);
		}
		else
		{
			menuKM.setChecked(true);
			menuMi.setChecked(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean itemHanble = false;
		switch (item.getItemId()) {
		case R.id.sound_selection:
			itemHanble = true;
			Intent intent = new Intent(activity, SoundSelectionActivity.class);
			// The "soruce" key and its values must match the strings SoundSelectionActivity
			// compares against.
			intent.putExtra("soruce", "soruceSiren");
			startActivity(intent);
			break;
		case R.id.speed_selection:
			itemHanble = true;
			Intent intent1 = new Intent(activity, SoundSelectionActivity.class);
			intent1.putExtra("soruce", "soruceSpeed");
			startActivity(intent1);
			break;
		// Choosing the unit that is already active returns false at once and skips the check
		// refresh; otherwise the unit is saved and the checks are refreshed after the switch.
		case R.id.unit_km:
			if(appSetting.getMeasureUnit() != 0)
			{
				itemHanble = true;
				appSetting.setMeasureUnit(0);
			}
			else
			{
				return itemHanble;
			}
			break;

		case R.id.unit_miles:
			if(appSetting.getMeasureUnit() != 1)
			{
				itemHanble = true;
				appSetting.setMeasureUnit(1);
			}
			else
			{
				return itemHanble;
			}
			break;

		case R.id.menu_about:
			itemHanble = true;
			displayAboutDialog();
			break;


		default:
			itemHanble = super.onOptionsItemSelected(item);
		}
		// Updates the check marks after any handled change, such as a unit switch.
		checkSelectedMenu();
		return itemHanble;
	}

	private void displayAboutDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View settingsview = inflater.inflate(R.layout.about, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.about_title));
		builder.setView(settingsview);
		AlertDialog alertDialginstance = builder.create();
		alertDialginstance.show();
	}

	@Override
	protected void onResume() {

		// A stored value other than "0" means a limit is already set, so this screen opens
		// SpeedmeasureActivity and finishes, keeping itself off the back stack.
		String chkvalue=appsession.getchkvalue();
		if(!chkvalue.equals("0")){
			startActivity(new Intent(MainActivity.this,SpeedmeasureActivity.class));
			finish();}

		Log.d("TEMPSADS", "onresueme");
		super.onResume();
	}

	public void setFullScreen() {
		// requestWindowFeature must run before setContentView, which is why onCreate calls this
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}


}
