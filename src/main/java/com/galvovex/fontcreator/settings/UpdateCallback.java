/*
 * Callers override onCheckUpdateResult; the default ignores the result.
 */
package com.galvovex.fontcreator.settings;

import com.galvovex.fontcreator.commbean.CheckUpdateResponse;

/**
 * No-op base class for the result of SettingsManager.checkUpdate; it is called on the pool thread.
 */
public class UpdateCallback {

    public void onCheckUpdateResult(boolean success, CheckUpdateResponse response) {
    }
}
