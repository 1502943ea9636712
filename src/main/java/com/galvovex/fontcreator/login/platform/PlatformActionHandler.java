/*
 * Static hook for a platform authorization action code; it only logs the code under its tag.
 */
package com.galvovex.fontcreator.login.platform;

import com.galvovex.fontcreator.Logger;

/**
 * Handles the action code that ShareSDK passes with each authorization outcome.
 */
public class PlatformActionHandler {

    static String TAG = "PlatformActionHandler";

    public static void handle(int actionCode) {
        Logger.logInfo(TAG, "platform action:" + actionCode);
    }
}
