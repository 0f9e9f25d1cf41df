/*
 * Keeps two user choices, the speed unit and the siren sound resource, in one private preference
 * file. getAppSettings() must run first, because it sets the static preferences that every getter
 * and setter reads.
 */
package com.calnodor.speech.free;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.interfaces.Constants;

public class AppSettings {

	private static SharedPreferences sharedPref;
	private static final String SETTINGS = "App_Settings";

	private static final String MEASURE_UNIT = "measure_unit";
	private static final String SIREN_ID = "siren_id";

	// Every instance reads the settings of the context last handed to getAppSettings()
	public static AppSettings getAppSettings(Context con)
	{
		sharedPref = con.getApplicationContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		return new AppSettings();
	}

	// 0. km/h 1. mi/h
	public int getMeasureUnit()
	{
		return sharedPref.getInt(MEASURE_UNIT, 0);
	}

	public void setMeasureUnit(int unit)
	{
		// commit() writes before it returns, so a fresh getAppSettings() read right after sees the
		// new unit.
		sharedPref.edit().putInt(MEASURE_UNIT, unit).commit();
	}

	public int getSiren_id()
	{
		// With nothing stored yet, this yields the first siren resource.
		return sharedPref.getInt(SIREN_ID, Constants.sirens[0]);
	}

	public void setSiren_id(int siren_id)
	{
		sharedPref.edit().putInt(SIREN_ID, siren_id).commit();
	}

	public static String measurementUnitString(int unit)
	{
		// Any value other than 0 reads as miles, e.g. 2 gives "mi/h".
		return unit == 0 ? "km/h" : "mi/h";
	}
}
