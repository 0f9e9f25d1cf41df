/*
 * Shows the current GPS speed, compares it with a stored speed limit, plays a siren once the limit
 * is reached, and lets the user set a new limit by voice. GPS readings arrive in onGPSUpdate,
 * which converts and rounds them, draws them through setSpeedText and starts or stops the siren.
 * The voice setup is a chain: resetSpeed speaks a yes/no prompt and starts recognition with
 * RESULT_ACK, and a yes answer starts a second recognition with RESULT_SPEED whose number is
 * stored in Appsession. The limit is kept as text in Appsession and the unit in AppSettings, and
 * the unit menu rescales the stored limit.
 */
package com.calnodor.speech.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovio.interfaces.Appsession;
import com.melnovio.interfaces.Constants;
import com.melnovio.interfaces.GPSCallback;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves both as the GPS callback and as the init listener for the first TextToSpeech engine
 * created in onCreate.
 */
public class SpeedmeasureActivity extends Activity implements GPSCallback,
		OnInitListener {
	
	/**
	 * Request codes for startActivityForResult: RESULT_ACK returns the yes/no answer and
	 * RESULT_SPEED returns the spoken limit, and onActivityResult switches on them.
	 */
	protected static final int RESULT_ACK = 1;
	protected static final int RESULT_SPEED = 2;
	protected static final OnInitListener OnInitListener = null;
	private GPSManager gpsManager = null;
	private SoundManager mSoundManager;
	private int i = 0;
	/**
	 * Unit index (0 km/h, 1 mi/h, per the convertSpeed doc) used for the unit label in
	 * onGPSUpdate; it is refreshed from AppSettings on every setSpeedText call.
	 */
	private int measurement_index = 0;
	private MenuItem menuKM, menuMi;
	private AbsoluteSizeSpan sizeSpanLarge = null;
	private AbsoluteSizeSpan sizeSpanSmall = null;
	private TextToSpeech tts, tt2;
	private String speedString;
	private double speed;
	private Button sound;
	/**
	 * alarm is set to 1 by playSiren and back to 0 by a reading below the limit, and the click
	 * handlers branch on it.
	 */
	private int alarm = 0, mute = 0;
	/**
	 * True after the user silences a running siren; it stops onGPSUpdate from restarting the siren
	 * until the speed drops below the limit.
	 */
	private boolean isMuteDoneByUser = false;
	private RelativeLayout relativeLayout;
	private LinearLayout linearLayout;
	private int onetimeclicked = 0;
	private Activity activity;
	private TextView speedAlertText;
	/**
	 * Prompt spoken before listening for a yes/no answer.
	 */
	private String text = "Want to reset speed?    Yes   or   No ";
	private Float ii;
	private Appsession appsession;
	private AppSettings appSetting;
	private boolean isSelectingSound = false;
	/**
	 * While true, onGPSUpdate neither redraws the speed nor checks the limit, so the siren stays
	 * quiet during the voice dialogue.
	 */
	private boolean isRessettingSpeed = false;
	private boolean isGPSIntialized = false;
	/**
	 * Set before the speed selection screen opens, so onResume knows to redraw and announce the
	 * new limit.
	 */
	private boolean isSelectingSpeed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because a window feature can no longer be requested once
		// content is set.
		setFullScreen();
		setContentView(R.layout.speedmeasure);
		tts = new TextToSpeech(this, this);
		speedAlertText = (TextView) findViewById(R.id.test);
		activity = this;
		appsession = new Appsession(this);
		appSetting = AppSettings.getAppSettings(getApplicationContext());
		linearLayout = (LinearLayout) findViewById(R.id.lin2);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativesiren);
		gpsManager = new GPSManager();
		gpsManager.startListening(getApplicationContext());
		gpsManager.setGPSCallback(this);
		// alarm is still 0 here, so the sound manager is always created; sound id 1 holds the
		// siren chosen in settings and is registered again in onResume.
		if (alarm == 0) {
			mSoundManager = new SoundManager();
			mSoundManager.initSounds(getBaseContext());
			mSoundManager.addSound(1, appSetting.getSiren_id());
		}
		((TextView) findViewById(R.id.gpsspeed)).setText(getString(R.string.info));
		// Id 0 with a null message only refreshes the alert label, leaving the info text set on
		// the line above.
		setSpeedText(0, null);
		System.out.println(" ((TextView)findViewById(R.id.gpsspeed)).getText()"+ ((TextView) findViewById(R.id.gpsspeed)).getText())	;
		measurement_index = appSetting.getMeasureUnit();
		sound = (Button) findViewById(R.id.sound);

		// Tapping the speed panel starts the voice reset dialogue.
		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TESTTAG", "clicked LINEAR LAYOUTS!!!!!!!!");
				resetSpeed();
			}

		});
		// Acts only while the siren is active: the first tap pauses it and shows the muted icon,
		// and the next tap hides the button and replays the siren after 400 ms on a worker thread.
		relativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TESTTAG", "clicked layout!!!!!!!!");
				if (alarm == 1) {
					if (!isMuteDoneByUser) {
						isMuteDoneByUser = true;
						mSoundManager.pausesound();
						sound.setVisibility(View.VISIBLE);
						sound.setBackgroundResource(R.drawable.speaker_mute);
					} else {
						sound.setVisibility(View.INVISIBLE);
						new Thread() {
							@Override
							public void run() {
								try {
									sleep(400);
									mSoundManager.playSound(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}
						}.start();
					}
				}
			}
		});
		// Outside an alarm the button starts the voice reset; during an alarm it clears the user
		// mute and replays the siren after 400 ms.
		sound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("TESTTAG", "clicked SOUND!!!!!!!!");
				if (alarm != 1) {
					resetSpeed();
				}
				if (alarm == 1) {
					sound.setVisibility(View.INVISIBLE);
					isMuteDoneByUser = false;
					new Thread() {
						@Override
						public void run() {
							try {
								sleep(400);
								mSoundManager.playSound(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}
					}.start();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case RESULT_SPEED:
			if (resultCode == RESULT_OK && null != data) {
				try {
					// Only the top recognition result is used.
					String s = data.getStringArrayListExtra(
							RecognizerIntent.EXTRA_RESULTS).get(0);
					LinkedList<String> numbers = new LinkedList<String>();
					Pattern p = Pattern.compile("\\d+");
					Matcher m = p.matcher(s);
					// find is called once, so only the first run of digits counts: "set it to 65
					// or 70" yields "65", and "55.5" yields "55" because "." is not matched.
					if (m.find()) {
						numbers.add(m.group());
					}
					System.out.println("numbers" + numbers);
					// A one-element list prints as "[65]", so stripping the brackets leaves "65",
					// which is stored as "65.00".
					String number = numbers.toString().replace("[", "")
							.replace("]", "");
					if (!numbers.isEmpty()) {
						appsession.setchkvalue("" + number + ".00");
						final String speedlimit = "Speed Alert set at  " + number
								+ " "
								+ appsession.getunitspeak(appSetting.getMeasureUnit());
						tts.speak(speedlimit, TextToSpeech.QUEUE_FLUSH, null);
						// Clearing the flag lets the next GPS update redraw the speed and check it
						// against the new limit.
						isRessettingSpeed = false;
						setSpeedText(0, null);
					} else {
						tts.speak("Sorry Please speeck Again.",
								TextToSpeech.QUEUE_FLUSH, null);
						// With no digits heard, recognition starts again after about 2.6 s (26
						// sleeps of 100 ms) with RESULT_SPEED, so this step repeats until a number
						// comes back.
						Thread tMain = new Thread() {
							@Override
							public void run() {
								super.run();
								for (int i = 0; i <= 25; i++) {
									try {
										sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();

									}
								}

								Intent intent = new Intent(
										RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
								intent.putExtra(
										RecognizerIntent.EXTRA_LANGUAGE_MODEL,
										"en-US");
								try {
									startActivityForResult(intent, RESULT_SPEED);

								} catch (ActivityNotFoundException a) {
									// A toast must be shown on the UI thread, so it is posted
									// there from this worker.
									activity.runOnUiThread(new Runnable() {
										public void run() {
											Toast t = Toast.makeText(
													getApplicationContext(),
													"Ops! Your device doesn't support Speech to Text",
													Toast.LENGTH_SHORT);
											t.show();
										}
									});

									Log.e("text To speech-----",
											"Ops! Your device doesn't support Speech to Text");
								}
							}
						};
						tMain.start();
					}

				} catch (Exception e) {
					// Any exception while reading or storing the result is shown as a toast and
					// logged.
					Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG)
							.show();
					Log.e("TEMPTAG", e.toString() + "");
				}

			}
			break;

		case RESULT_ACK:
			if (resultCode == RESULT_OK && null != data) {
				String yesno = data.getStringArrayListExtra(
						RecognizerIntent.EXTRA_RESULTS).get(0);

				// Counts occurrences of "ye" in the answer: "yes" and "yeah" each give 1 and "no"
				// gives 0, and any count of at least 1 counts as yes.
				String findStr = "ye";
				int lastIndex = 0;
				int count = 0;
				while (lastIndex != -1) {
					lastIndex = yesno.indexOf(findStr, lastIndex);
					if (lastIndex != -1) {
						count++;
						lastIndex += findStr.length();
					}
				}
				System.out.println(count);
				if (count >= 1) {
					tts.speak(" what speed do u want to set",
							TextToSpeech.QUEUE_FLUSH, null);

					// Starts the second recognition after about 2.6 s, this time with
					// RESULT_SPEED.
					Thread tMain = new Thread() {
						@Override
						public void run() {
							super.run();
							for (int i = 0; i <= 25; i++) {
								try {
									sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();

								}
							}

							Intent intent = new Intent(
									RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
							intent.putExtra(
									RecognizerIntent.EXTRA_LANGUAGE_MODEL,
									"en-US");
							try {
								startActivityForResult(intent, RESULT_SPEED);

							} catch (ActivityNotFoundException a) {
								activity.runOnUiThread(new Runnable() {
									public void run() {
										Toast t = Toast.makeText(
												getApplicationContext(),
												"Ops! Your device doesn't support Speech to Text",
												Toast.LENGTH_SHORT);
										t.show();
									}
								});

								Log.e("text To speech-----",
										"Ops! Your device doesn't support Speech to Text");
							}
						}
					};
					tMain.start();
				} else {
					tts.speak("Not yes!! to set speed u have to say yes thank you    ",
							TextToSpeech.QUEUE_FLUSH, null);

					// Ends the dialogue so that GPS updates resume.
					isRessettingSpeed = false;
				}
			}
			break;
		}

	}

	@Override
	public void onBackPressed() {
		try {
			// If one of these release steps throws, the steps after it are skipped and the
			// activity still finishes.
			mSoundManager.releasesound();
			tts.stop();
			tts.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
		super.onBackPressed();
	}
	@Override
	public void onGPSUpdate(Location location) {
		try{
			// Marks that speedString holds a real reading, which the unit menu and onResume rely
			// on.
			isGPSIntialized = true;
			speed = location.getSpeed();
			Log.d("TEMPTEST", "setSpeed" + speed);
			// location.getSpeed is in metres per second; it is converted to the saved unit,
			// rounded to two places and kept as text.
			speedString = roundDecimal(convertSpeed(speed,appSetting.getMeasureUnit()), 2)+"";
			if (!isRessettingSpeed) {
				String unitString= AppSettings.measurementUnitString(measurement_index);
				setSpeedText(R.id.gpsspeed, speedString + " " + unitString);
				// Brackets in the stored limit are stripped before parsing; a limit that cannot be
				// parsed, or a null location, ends in the catch below.
				Float speedLimit = Float.parseFloat(appsession.getchkvalue().replace("[", "").replace("]","")); 
				Float currentSpeed= Float.parseFloat(speedString);
				// With a limit of "60.00", a reading of 61.2 starts the siren unless the user
				// muted it, while 59.0 clears the mute, sets alarm to 0, pauses the sound and
				// shows the speaker icon.
				if (currentSpeed >= speedLimit)  {
					if (!isMuteDoneByUser) {
						playSiren();
					}
				} else {
					isMuteDoneByUser = false;
					alarm = 0;
					mSoundManager.pausesound();
					sound.setVisibility(View.VISIBLE);
					sound.setBackgroundResource(R.drawable.speaker);
				}
			}
		}catch (Exception e) {
			// Any exception in the update is logged and spoken as a GPS connection problem.
			Log.e("RWDSD", "GPS connection problem");
			tts.speak("GPS connection problem", TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	private void playSiren() {
		// Called on each update at or above the limit while not muted; alarm = 1 switches the
		// click handlers into mute mode.
		alarm = 1;
		new Thread() {
			@Override
			public void run() {
				try {
					// The siren plays after 200 ms on a worker thread, while the button is hidden
					// at once on the UI thread.
					sleep(200);
					mSoundManager.playSound(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
		sound.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		try {
			// Stops GPS and detaches the callback so that no further onGPSUpdate reaches the
			// destroyed activity.
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
			tts.stop();
			tts.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		// Both unit items are kept so checkSelectedMenu can update their check marks after each
		// selection.
		menuKM = menu.findItem(R.id.unit_km);
		menuMi = menu.findItem(R.id.unit_miles);
 		menuKM.setCheckable(true);
		menuMi.setCheckable(true);
		checkSelectedMenu();
		Log.d("TESTTAG", "onCreateOptionsMenu END MENU "+menuKM+" , "+menuMi);
		return true;
	}
	private void checkSelectedMenu() {
		// Index 0 is km/h; any other value checks miles.
		if (appSetting.getMeasureUnit() == 0) {
			menuKM.setChecked(true);
			menuMi.setChecked(false);
		} else {
			menuKM.setChecked(false);
			menuMi.setChecked(true);
		}		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		double value;
		switch (item.getItemId()) {

		case R.id.sound_selection:
			Intent intent = new Intent(activity, SoundSelectionActivity.class);
			intent.putExtra("soruce", "soruceSiren");
			startActivity(intent);
			break;
 

		case R.id.unit_km:

			// Returns false when km/h is already selected, so the stored limit is not scaled
			// twice.
			if (appSetting.getMeasureUnit() == 0) {
				return false;
			}
			try {
				// The unit is saved first, and speedString keeps the number computed in the
				// previous unit until the next GPS update recomputes it.
				appSetting.setMeasureUnit(0);
				if (isGPSIntialized) {
					setSpeedText(R.id.gpsspeed, speedString + " " + "km/h");
				} else {
					setSpeedText(R.id.gpsspeed, null);
				}
				// Rescales the stored limit into the new unit (60 mi/h becomes 96.56 km/h) and
				// stores it back.
				value = convertMAXSpeedAndSave(0);
				appsession.setchkvalue(String.valueOf(value));
				speedAlertText.setText("Speed Alert set at  " + value + "km/h");
				speedAlertText.setVisibility(View.VISIBLE);
				appsession.setunitspeak("Kilometers per hour");

			} catch (NullPointerException e) {
				((TextView) findViewById(R.id.gpsspeed))
						.setText(getString(R.string.info));
				// A NullPointerException during the switch falls back to the waiting text, hides
				// the alert label and speaks a waiting message.
				speedAlertText.setVisibility(View.INVISIBLE);
				tts.speak("Waiting fr GPS", TextToSpeech.QUEUE_FLUSH, null);
			}

			break;

		case R.id.unit_miles:
			try {
				if (appSetting.getMeasureUnit() == 1) {
					return false;
				}
				appSetting.setMeasureUnit(1);
				if (isGPSIntialized) {
					setSpeedText(R.id.gpsspeed, speedString + " " + "mi/h");
				} else {
					setSpeedText(R.id.gpsspeed, null);
				}
				// Rescales the stored limit into miles: 100 km/h becomes 62.14 mi/h.
				value = convertMAXSpeedAndSave(1);
				appsession.setchkvalue(String.valueOf(value));
				speedAlertText.setText("Speed Alert set at  " + value + " mi/h");
				speedAlertText.setVisibility(View.VISIBLE);
				appsession.setunitspeak("miles per hour");
				appSetting.setMeasureUnit(1);
			} catch (NullPointerException e) {
				((TextView) findViewById(R.id.gpsspeed))
						.setText(getString(R.string.info));
				speedAlertText.setVisibility(View.INVISIBLE);
				tts.speak("Waiting fr GPS", TextToSpeech.QUEUE_FLUSH, null);
			}

			break;
		case R.id.speed_selection:
				// onResume reads this flag when the selection screen closes.
				isSelectingSpeed = true;
				intent = new Intent(activity, SoundSelectionActivity.class);
				intent.putExtra("soruce", "soruceSpeed");
				startActivity(intent);
			break;

		case R.id.menu_about:

			displayAboutDialog();

			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		// Runs for each item that does not return early, keeping the check marks in line with the
		// saved unit.
		checkSelectedMenu();
		return result;
	}

	/**
	 * Converts speed from 'm/s' to measurement unit.
	 * 
	 * @param speed
	 *            - the speed to be converted
	 * @param measurementUnitIndex
	 *            - the measurement unit index 0. km/h 1. miles/h
	 * @return the value of speed in given 'measurementUnit'
	 */
	public static double convertSpeed(double speed, int measurementUnitIndex) {
		// m/s times 3600 gives metres per hour, and the multiplier at the unit index scales that
		// to the unit; the index must be a valid position in Constants.UNIT_MULTIPLIERS.
		return speed * 3600.0 * Constants.UNIT_MULTIPLIERS[measurementUnitIndex];
	}

	/**
	 * Round the value in Double to the number of decimal place
	 * 
	 * @param d
	 *            - the value
	 * @param decimalPlace
	 *            - the decimal place
	 * @return the rounded value
	 */
	private double roundDecimal(double d, int decimalPlace) {
		// new BigDecimal(double) keeps the exact binary value, so 2.345, which is stored just
		// below itself, rounds HALF_UP to 2.34 and not 2.35.
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	private void setSpeedText(int id, String message) {
		// A null or empty message leaves the speed view alone and only refreshes the alert label.
		if (message != null && !message.equals("")) {
			Spannable span = new SpannableString(message);
			// Text before the first space gets the large span and the rest gets the small one, so
			// "61.2 km/h" splits into "61.2" and "km/h"; the message must contain a space, because
			// setSpan rejects an end of -1.
			int firstPos = message.indexOf(' ');
			span.setSpan(sizeSpanLarge, 0, firstPos,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(sizeSpanSmall, firstPos + 1, message.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			TextView tv = (TextView) findViewById(id);
			tv.setText(span);
		}
		measurement_index = appSetting.getMeasureUnit();
		// Brackets are stripped as in onGPSUpdate, and the label is made visible on every call.
		String speed=appsession.getchkvalue().replace("[", "").replace("]", "");
		speedAlertText.setText("Speed Alert set at  " + speed+ " "+ AppSettings.measurementUnitString(appSetting.getMeasureUnit()));
		speedAlertText.setVisibility(View.VISIBLE);
	}

	private void displayAboutDialog() {
		View settingsview = LayoutInflater.from(this).inflate(R.layout.about,
				null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.about_title));
		builder.setView(settingsview);
		AlertDialog about = builder.create();
		about.show();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// The activity is also tt2's listener, so creating tt2 triggers another onInit call,
			// which then finds tt2 set and speaks through it.
			if (tt2 == null)
				tt2 = new TextToSpeech(this, this);
			int result = tt2.setLanguage(Locale.ENGLISH);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("Text to speech>>>", "Language is not available.");
			} else {
				if (i == 1) {
					String text2 = "Want to reset speed";
					tt2.speak(text2, TextToSpeech.QUEUE_FLUSH, null);
					i = 0;
				} else
					tt2.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			}
		} else {
			Log.e("text To speech-----", "Could not initialize TextToSpeech.");
		}

	}

	private double convertMAXSpeedAndSave(int selectedIndex) {
		String speedStr = appsession.getchkvalue(); 
		// A null or empty limit converts to 0.0, as does any index other than 0 or 1.
		if (speedStr == null || speedStr.equals("")) {
			// Can't convert empty string
			return 0.0;
		} else {
			Float spd = Float.parseFloat(speedStr);
			
			switch (selectedIndex) {
			// km/h
			case 0:
				// Miles to kilometres: 60 × 1.609344 = 96.56064, rounded to 96.56.
				return roundDecimal(spd * 1.609344, 2);
				// miles/h
			case 1:
				// Kilometres to miles: 100 × 0.621371… = 62.137…, rounded to 62.14.
				return roundDecimal(spd * 0.621371192237334, 2);
			}
		}
		return 0.0;
	}

	@Override
	protected void onResume() {
		try {
			
			// Only after returning from speed selection: redraws the speed and announces the limit
			// chosen there.
			if (isSelectingSpeed) {
				if (isGPSIntialized){
					setSpeedText(
							R.id.gpsspeed,
							speedString
									+ " "
									+ AppSettings.measurementUnitString(appSetting.getMeasureUnit()));
				} else {
					setSpeedText(R.id.gpsspeed, null);
				}
				speakSpeedAlert();
			}
			// Cleared on every resume, so the announcement happens once per selection.
			isSelectingSpeed = false;	
			// Registers sound id 1 again with the current siren id, so a siren picked in the
			// selection screen is used from now on; a failure is logged and resume continues.
			mSoundManager.addSound(1, AppSettings.getAppSettings(this).getSiren_id());
		} catch (Exception e) {
			Log.e("SpeedmeasureActivity","Setting sound in onresume()");
			e.printStackTrace();
		}
		super.onResume();
	}
	private void resetSpeed() {
		// Silences any siren and suspends limit checks until the dialogue ends in
		// onActivityResult.
		mSoundManager.pausesound();
		isRessettingSpeed = true;
		Log.d("TESTTAG", "alarm == 0  and mute is " + isMuteDoneByUser);
		// A new engine replaces tts, and the prompt can only be spoken once its onInit reports
		// success.
		tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					int result = tts.setLanguage(Locale.ENGLISH);
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("Text to speech------",
								"Language is not available.");
					} else {
						tts.speak(text, TextToSpeech.QUEUE_FLUSH,
								null);
						// About 2.1 s (21 sleeps of 100 ms) after the prompt is queued,
						// recognition starts with RESULT_ACK so that the answer comes back to
						// onActivityResult.
						Thread tMain = new Thread() {
							@Override
							public void run() {
								super.run();
								for (int i = 0; i <= 20; i++) {
									try {
										sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}

								Intent intent = new Intent(
										RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
								intent.putExtra(
										RecognizerIntent.EXTRA_LANGUAGE_MODEL,
										"en-US");
								try {
									startActivityForResult(intent, RESULT_ACK);
								} catch (ActivityNotFoundException a) {
									activity.runOnUiThread(new Runnable() {
										public void run() {
											Toast t = Toast
													.makeText(
															getApplicationContext(),
															"Ops! Your device doesn't support Speech to Text",
															Toast.LENGTH_SHORT);
											t.show();
										}
									});

									Log.e("text To speech-----",
											"Ops! Your device doesn't support Speech to Text");
								}
							}
						};
						tMain.start();
					}
				} else {
					Log.e("text To speech-----",
							"Could not initialize TextToSpeech.");
				}

			}
		});

	}
	public void speakSpeedAlert() {
		Log.d("TEMPTAG", "SPEACKSPEEDALERT");
		// Speaks the raw stored limit, with brackets not stripped, followed by the spoken unit
		// name from Appsession.
		String speedlimit = "Speed Alert set at  "+ appsession.getchkvalue()+ " "+ appsession.getunitspeak(appSetting.getMeasureUnit());
		tts.speak(speedlimit, TextToSpeech.QUEUE_FLUSH,null);
	}
	
	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
    /**
     * View that loops an animation decoded with Movie from the gif_preview resource.
     */
    private static class SampleView extends View {
        private static final boolean DECODE_STREAM = true;

        /**
         * Reads until read returns a negative count; an IOException ends reading and returns the
         * bytes gathered so far.
         */
        private static byte[] streamToBytes(InputStream is) {
            java.io.ByteArrayOutputStream os = new java.io.ByteArrayOutputStream(
                    1024);
            byte[] buffer = new byte[1024];
            int len;
            try {
                while ((len = is.read(buffer)) >= 0) {
                    os.write(buffer, 0, len);
                }
            } catch (java.io.IOException e) {
            }
            return os.toByteArray();
        }

        private Movie mMovie;
        private long mMovieStart;

        public SampleView(Context context) {
            super(context);
            setFocusable(true);

            java.io.InputStream is;

            is = context.getResources().openRawResource(R.drawable.ic_launcher);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);
            {
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = 4;
                BitmapFactory.decodeStream(is, null, opts);
            }
            context.getResources().openRawResource(R.drawable.ic_launcher);

            is = context.getResources().openRawResource(R.drawable.gif_preview);
            mMovie = Movie.decodeStream(is);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xFFCCCCCC);
            Paint p = new Paint();
            p.setAntiAlias(true);

            long now = android.os.SystemClock.uptimeMillis();
            // A zero start time means nothing has been drawn yet, so the first draw records the
            // start.
            if (mMovieStart == 0) { // first time
                mMovieStart = now;
            }
            if (mMovie != null) {
                int dur = mMovie.duration();
                // A zero duration is treated as 1000 ms so that the modulo below never divides by
                // zero.
                if (dur == 0) {
                    dur = 1000;
                }
                // Elapsed time modulo the duration loops the animation: 2500 ms into a 1000 ms
                // movie draws the frame at 500 ms.
                int relTime = (int)((now - mMovieStart) % dur);
                mMovie.setTime(relTime);
                mMovie.draw(canvas, 125, 200);
                // Requests another draw, which keeps the animation running.
                invalidate();
            }
        }
    }

    
    
}
