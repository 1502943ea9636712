/*
 * Bridges the update check result from the pool thread to ActivitySettings. It posts
 * showUpdateResult to the UI thread only while that screen is still in ActivityStack.
 */
package com.galvovex.fontcreator.settings;

import com.galvovex.fontcreator.commbean.CheckUpdateResponse;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * Passes the update check result to the settings screen's UI thread while the screen is open.
 */
class SettingsUpdateCallback extends UpdateCallback {
    final ActivitySettings activity;

    SettingsUpdateCallback(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckUpdateResult(final boolean success, final CheckUpdateResponse response) {
        super.onCheckUpdateResult(success, response);
        // A result for a closed settings screen is dropped, so no dialog is shown on a finished
        // activity.
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showUpdateResult(success, response);
                }
            });
        }
    }
}
