/*
 * Forwards each GPS fix to one registered callback. startListening() subscribes the listener,
 * setGPSCallback() picks the receiver, and stopListening() unsubscribes, which needs
 * startListening() to have run first.
 */
package com.calnodor.speech.free;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.melnovio.interfaces.GPSCallback;

public class GPSManager {

	private LocationManager locationManager;
	private GPSCallback gpsCallback;

	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Fixes that arrive before a callback is set are dropped.
			if (gpsCallback != null) {
				gpsCallback.onGPSUpdate(location);
			}
		}
	};

	public void startListening(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Zero time and zero distance ask for every fix the GPS provider produces.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
	}

	public void stopListening() {
		locationManager.removeUpdates(locationListener);
	}

	public void setGPSCallback(GPSCallback gpsCallback) {
		this.gpsCallback = gpsCallback;
	}
}
