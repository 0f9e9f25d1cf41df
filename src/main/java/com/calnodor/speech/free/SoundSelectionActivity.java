/*
 * Shows a single-choice list whose content depends on the "soruce" extra. "soruceSiren" lists one
 * "Alarm n" row per entry of Constants.sirens and plays a preview when a row is tapped.
 * "soruceSpeed" lists Constants.max_speeds with the current unit name. Taps update pos, and the
 * Select button saves the row at pos to AppSettings (siren) or Appsession (speed). Cancel, Back
 * and destroy only clean up the sound manager and close the screen.
 */
package com.calnodor.speech.free;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.melnovio.interfaces.Appsession;
import com.melnovio.interfaces.Constants;

public class SoundSelectionActivity extends Activity implements OnClickListener, OnItemClickListener {

	private String alarm = "Alarm ";
	private String sourceString;
	private String TAG = "SoundSelectionActivity ";
	/**
	 * Index of the chosen row, written by list setup and taps and read by Select; in speed mode -1
	 * means no row is chosen.
	 */
	private int pos = 0;
	SoundManager mSoundManager;
	ListView listV;

	AppSettings appSetting;
	Appsession appSession;

	private Button select;

	private Button cancel;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setFullScreen();
		setContentView(R.layout.sound_selection);
		// A null extra closes the screen; any value other than the two handled ones leaves the
		// list without an adapter.
		sourceString = getIntent().getStringExtra("soruce");
		listV = (ListView) findViewById(R.id.sound_selection);
		listV.setOnItemClickListener(this);
		listV.setCacheColorHint(Color.TRANSPARENT);



		mSoundManager = new SoundManager();
		mSoundManager.initSounds(this);

		select = (Button)findViewById(R.id.btn_Select);
		cancel = (Button)findViewById(R.id.btn_cancel);

		select.setOnClickListener(this);
		cancel.setOnClickListener(this);

		if(sourceString == null)
		{
			finish();
		}
		else if(sourceString.equals("soruceSiren"))
		{
			setSirenListData();
		}
		else if(sourceString.equals("soruceSpeed"))
		{
			// The session and settings objects are created only in speed mode, and only the speed
			// branches use them.
			appSession = new Appsession(this);
			appSetting = new AppSettings();
			setSpeedListData();
		}
	}

	private void setSirenListData() {
		String listdata[] = new String[Constants.sirens.length];
		for(int i=0; i<listdata.length; i++)
		{
			// Labels count from 1: index 0 becomes "Alarm 1".
			listdata[i] = alarm + (i+1);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice,
				listdata);

		listV.setAdapter(adapter); 
		listV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		int siren_id = AppSettings.getAppSettings(this).getSiren_id();
		pos = 0;
		// The loop does not break, so the last matching siren wins; if none matches, row 0 stays
		// checked.
		for(int i=0; i<listdata.length; i++)
		{
			if(siren_id == Constants.sirens[i])
			{
				pos = i;

			}
		}
		Log.d(TAG, " setting POSITION= " + pos);
		listV.setItemChecked(pos, true);
	}


	private void setSpeedListData() {
		String listdata[] = new String[Constants.max_speeds.length];
		for(int i=0; i<listdata.length; i++)
		{
			// Each label is the speed followed by the name of the current measure unit.
			listdata[i] = Constants.max_speeds[i] + " " + AppSettings.measurementUnitString(appSetting.getMeasureUnit());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice,
				listdata);

		listV.setAdapter(adapter); 
		listV.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		String chkvalue = appSession.getchkvalue();
		pos = -1;
		for(int i=0; i<listdata.length; i++)
		{
			// This is an exact string match, so the stored value selects a row only when it is
			// identical to an entry; otherwise pos stays -1 and no row is checked.
			if(chkvalue.equals(Constants.max_speeds[i]))
			{
				pos = i;

			}
		}
		Log.d(TAG, " setting POSITION= " + pos);
		if(pos != -1)
			listV.setItemChecked(pos, true);
	}

	public void setFullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_FULLSCREEN also hides the status bar, on top of removing the title.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}


	@Override
	public void onClick(View view) {

		// Only Select saves a choice; any other clicked view, such as Cancel, falls through to
		// cleanup and finish.
		if(view.equals(select)) {

			if(sourceString.equals("soruceSiren")) {
				AppSettings.getAppSettings(this).setSiren_id(Constants.sirens[pos]);
			}
			else if(pos != -1) {
				appSession.setchkvalue(Constants.max_speeds[pos]);
			}
		}

		if(sourceString.equals("soruceSiren")) {
			try {
				mSoundManager.pausesound();
				mSoundManager.stopsound();
				mSoundManager.releasesound();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		finish();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		pos = position;
		Log.d(TAG, "POSITION= " + pos);
		if(sourceString.equals("soruceSiren")) {
			try {
				mSoundManager.pausesound();
			}
			catch (Exception e) {
				Log.e(TAG, "Error - "+e.toString());
				e.printStackTrace();
			}
			// The previous preview is paused first, then the tapped siren is passed to addSound
			// under key 1 and playSound(1) runs after 900 ms on a worker thread, so the UI thread
			// never sleeps.
			mSoundManager.addSound(1, Constants.sirens[pos]);
			new Thread()
			{
				@Override
				public void run() {
					try {
						sleep(900);
						mSoundManager.playSound(1); 
					} catch (InterruptedException e) {
						e.printStackTrace();
					}


				}

			}.start();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Stops and releases the preview before leaving; any exception is printed so that
			// finish still runs. onDestroy repeats the same cleanup.
			mSoundManager.pausesound();
			mSoundManager.stopsound();
			mSoundManager.releasesound();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		try {
			mSoundManager.pausesound();
			mSoundManager.stopsound();
			mSoundManager.releasesound();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
