/*
 * Reports whether shared external storage is mounted read-write, and gives its root directory or
 * path only in that case.
 */
package com.galvovex.fontcreator.util;

import android.os.Environment;

import java.io.File;

public class ExternalStorage {
	public static boolean isExternalStorageAvailable() {
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) { // rw
			mExternalStorageAvailable = true;

		} else { // neither (shared storage is lent to a PC and can't be written)
			// Every state other than MEDIA_MOUNTED, including read-only, counts as unavailable.
			mExternalStorageAvailable = false;

		}
		return mExternalStorageAvailable;
	}

	public static File getExternalStorageDir() {
		if(isExternalStorageAvailable()) {
			return Environment.getExternalStorageDirectory();
		}
		return null;
	}
	
	public static String getExternalStoragePath() {
		// getExternalStorageDir returns null when storage is unavailable, so this throws
		// NullPointerException unless isExternalStorageAvailable was checked first.
		return getExternalStorageDir().toString();
	}
}
