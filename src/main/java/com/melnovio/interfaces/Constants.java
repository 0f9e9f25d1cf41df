package com.melnovio.interfaces;

import com.calnodor.speech.free.R;

public class Constants {

	/**
	 * AppSettings stores one of these ids, and index 0 is the default.
	 */
	public static final int[] sirens = { R.raw.alarm_1, R.raw.alarm_2, R.raw.alarm_3,
			R.raw.alarm_4, R.raw.alarm_5, R.raw.alarm_6, R.raw.alarm_7 };

	// Stored as the speech screen stores a spoken limit: number + ".00"
	public static final String[] max_speeds = { "20.00", "30.00", "40.00", "50.00", "60.00",
			"70.00", "80.00", "90.00", "100.00", "110.00", "120.00", "130.00" };

	// m/s * 3600 * multiplier: 0. km/h 1. mi/h
	public static final double[] UNIT_MULTIPLIERS = { 0.001, 0.000621371192237334 };
}
