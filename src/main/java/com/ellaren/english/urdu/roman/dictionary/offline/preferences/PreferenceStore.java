/*
 * Wraps the default SharedPreferences with typed getters and setters for a word id, two
 * notification flags, a day count and a version code. Every accessor goes through putValue or
 * readValue. These pick the Integer or Boolean API from the runtime type of the value or default
 * passed in, so each getter passes a boxed default and casts the result back.
 */
package com.ellaren.english.urdu.roman.dictionary.offline.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

	private SharedPreferences preferences;


	public PreferenceStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

	/**
	 * Writes go through apply(), which saves asynchronously; a value of any other type opens an
	 * editor but stores nothing.
	 */
	private void putValue(String key, Object value) {
		SharedPreferences.Editor editor = preferences.edit();
		
		if (value instanceof Integer) {
			editor.putInt(key, (Integer)value);
			editor.apply();
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean)value);
			editor.apply();
		}
		
		
	}
	
	// Only Integer and Boolean values are supported; anything else yields null.
	private Object readValue(String key, Object defaultValue){
		
		if(defaultValue instanceof Integer){
			return preferences.getInt(key, (Integer) defaultValue);
		}else if(defaultValue instanceof Boolean){
			return preferences.getBoolean(key, (Boolean) defaultValue);
		}
		
		return null;
		
	}
	
	public int getWordId(int defaultValue) {
		// The int default boxes to Integer, so readValue takes the getInt path and never returns
		// null here.
		return (Integer) readValue("wordID", defaultValue);
	}
	
	public void setWordId(int value) {
		putValue("wordID", value);
	}

	public void setNotificationFlagSet(boolean value) {
		putValue("notificationFlagSet", value);		
	}
	
	public void setNotificationEnabled(boolean value) {
		putValue("enableDisable", value);		
	}
	
	public boolean isNotificationEnabled() {
		// A missing key reads as enabled (true), while the flag below defaults to false.
		return (Boolean) readValue("enableDisable", true);
	}
	
	public boolean isNotificationFlagSet() {
		return (Boolean) readValue("notificationFlagSet", false);
	}
	
	public void setDayCount(int value) {
		putValue("dayCount", value);
	}
	public int getDayCount(int defaultValue) {
		return (Integer) readValue("dayCount", defaultValue);
	}
	

	public void setVersionCode(int value) {
		putValue("versionCode", value);
	}
	public int getVersionCode(int defaultValue) {
		return (Integer) readValue("versionCode", defaultValue);
	}
}
