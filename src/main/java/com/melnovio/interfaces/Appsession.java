/*
 * Reads and writes a few string values in the private preferences file "App_Preferences" through
 * one shared editor. Each setter commits before returning, and the getters return null for keys
 * that were never written.
 */
package com.melnovio.interfaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

public class Appsession {
	
	private SharedPreferences sharedPref;
	private Editor editor;
	private String SHARED="App_Preferences";
	
	private String CHKVALUE = "chkvalue";
	private String UNIT = "unit"; 
	private String UNITSPEAK = "unitspeak";
	
	public Appsession(Context con)
	{
		sharedPref 	   = con.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
		editor         = sharedPref.edit();
	
	}


	public void  setchkvalue(String chkvalue)
	{  
		
		Log.d("TempTAGG", "SPEED CHECK="+chkvalue);
		editor.putString(CHKVALUE, chkvalue);
		// commit() writes synchronously, so a getchkvalue call that follows sees the new value.
		editor.commit();
		
	}
	
	
	public String  getchkvalue()
	{
		// Returns null when no value has been stored.
		return sharedPref.getString(CHKVALUE, null);
		
	}
	
	public String  getunit()
	{
		return sharedPref.getString(UNIT, null);
		
	}
	
	public void setunitspeak(String unitspeak)
	{
		editor.putString(UNITSPEAK, unitspeak);
		editor.commit();
	}
	public String getunitspeak(int pos)
	{
		// Maps 0 to kilometers per hour and 1 to miles per hour, and any other value to null; the
		// stored UNITSPEAK value is not read here.
		String unistSpeak = null;
		switch(pos)
		{
		case 0:
			unistSpeak = "Kilometers per hour";
			break;
			
		case 1:
			unistSpeak = "Miles per hour";
			break;
		}
		return unistSpeak;
		
	}
	

}
