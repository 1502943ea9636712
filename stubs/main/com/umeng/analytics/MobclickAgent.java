/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the page sessions and
 * counted events the app reports are written to the log instead of being sent to Umeng.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    /**
     * Reports one event with its attributes and numeric value.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
        Log.d(TAG, "event " + eventId + " " + attributes + " value=" + value);
    }

    /**
     * Fetches the online parameters set for the app; this stand-in has no server, so none change.
     */
    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "updateOnlineConfig");
    }
}
