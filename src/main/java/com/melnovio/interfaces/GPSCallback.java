/*
 * Single-method contract through which an implementer receives Location updates.
 */
package com.melnovio.interfaces;

import android.location.Location;

public interface GPSCallback {
	
	public void onGPSUpdate(Location location);

}
