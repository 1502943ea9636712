/*
 * Receives the update-check result, lets the base UpdateCallback handle it first, and then hands
 * it to UpdateResultHandler on the UI thread.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.CheckUpdateResponse;
import com.galvovex.fontcreator.settings.UpdateCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class CheckUpdateCallback extends UpdateCallback {
        final ActivityMain activity;

        CheckUpdateCallback(ActivityMain activityMain) {
            this.activity = activityMain;
        }

        @Override
		public void onCheckUpdateResult(boolean success, CheckUpdateResponse checkUpdateResponse) {
            super.onCheckUpdateResult(success, checkUpdateResponse);
            // The result is dropped when the main activity is no longer on the activity stack, so
            // no dialog is built for a finished screen.
            if (ActivityStack.containsActivity(this.activity)) {
                this.activity.runOnUiThread(new UpdateResultHandler(this, success, checkUpdateResponse));
            }
        }
    }
