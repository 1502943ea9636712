/*
 * Static helpers that pass a tag and a message to android.util.Log at error, info, verbose or
 * debug level, and keep nothing between calls.
 */
package com.galvovex.fontcreator;

import android.util.Log;

/**
 * App-wide log calls over android.util.Log. A null message is logged as "null".
 */
public class Logger {

    public static void logError(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, "" + msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    /**
     * Same as logInfo: writes at info level.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, "" + msg);
    }
}
