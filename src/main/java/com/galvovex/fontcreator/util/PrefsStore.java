package com.galvovex.fontcreator.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base class for one named preferences file. Subclasses supply the Context.
 */
public abstract class PrefsStore {
	private SharedPreferences prefs;

	/**
	 * Constructor
	 * 
	 * @param key
	 *            The name of the preferences file
	 */
	public PrefsStore(String key) {
		// getContext() runs inside the superclass constructor, before subclass fields are set. It
		// must not depend on subclass instance fields. Mode 0 is private to the app.
		prefs = this.getContext().getSharedPreferences(key, 0);
	}

	/**
	 * Stores a boolean in the preference file
	 * 
	 * @param key
	 *            Name for the preference
	 * @param var
	 *            Boolean to save
	 */
	protected void setBoolean(String key, boolean var) {
		// Each setter opens its own editor and commits at once. Several values written in a row
		// are therefore separate, synchronous disk writes on the calling thread.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, var);
		editor.commit();
	}

	/**
	 * Reads a boolean from the preference file
	 * 
	 * @param key
	 *            Name of the preferences
	 * @param defRet
	 *            Default return value
	 * @return boolean
	 */
	protected boolean getBoolean(String key, boolean defRet) {
		return prefs.getBoolean(key, defRet);
	}

	/**
	 * Stores a int in the preference file
	 * 
	 * @param key
	 *            Name for the preference
	 * @param var
	 *            Int to save
	 */
	protected void setInt(String key, int var) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, var);
		editor.commit();
	}

	/**
	 * Reads a int from the preference file
	 * 
	 * @param key
	 *            Name of the preferences
	 * @param defRet
	 *            Default return value
	 * @return int
	 */
	protected int getInt(String key, int defRet) {
		return prefs.getInt(key, defRet);
	}

	/**
	 * Stores a string in the preference file
	 * 
	 * @param key
	 *            Name for the preference
	 * @param var
	 *            String to save
	 */
	protected void setString(String key, String var) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, var);
		editor.commit();
	}

	/**
	 * Reads a string from the preference file
	 * 
	 * @param key
	 *            Name of the preferences
	 * @param defRet
	 *            Default return value
	 * @return String
	 */
	protected String getString(String key, String defRet) {
		return prefs.getString(key, defRet);
	}

	/**
	 * 获取上下文
	 * 
	 * @return Context
	 */
	protected abstract Context getContext();
}
