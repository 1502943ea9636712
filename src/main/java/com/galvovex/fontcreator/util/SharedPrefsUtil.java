/*
 * Reads and writes boolean, string, int and long values in one private preference file named
 * "config". Each method first opens the shared SharedPreferences instance if it is still null, so
 * the first call fixes which context is used, and later context arguments are ignored. Writes use
 * commit, which blocks until the value is stored, and its success result is discarded.
 */
package com.galvovex.fontcreator.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
	/**
	 * Cached for all later calls. The null check is not synchronized, so two first calls running
	 * at once may both do the lookup.
	 */
	private static SharedPreferences prefs;
	
	public static boolean getBoolean(Context context, String key, boolean defaultValue){
		if(prefs==null){
			prefs=context.getSharedPreferences("config", Context.MODE_PRIVATE);			
		}
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		if(prefs==null){
			prefs=context.getSharedPreferences("config", Context.MODE_PRIVATE);			
		}
		prefs.edit().putBoolean(key, value).commit();
	}

	
	
	public static void putString(Context context, String key, String value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * The third argument is the default returned when the key is absent, not a value to store.
	 */
	public static String getString(Context context, String key, String value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return prefs.getString(key, value);
	}
	
	public static void putInt(Context context, String key, int value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		prefs.edit().putInt(key, value).commit();
	}
	
	public static int getInt(Context context, String key, int defaultValue) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return prefs.getInt(key, defaultValue);
	}

	
	public static void putLong(Context context, String key, long value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		prefs.edit().putLong(key, value).commit();
	}
	
	public static long getLong(Context context, String key, long defaultValue) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return prefs.getLong(key, defaultValue);
	}
}
