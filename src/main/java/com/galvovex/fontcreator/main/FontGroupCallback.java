/*
 * Receives the font-group result from the worker thread. Only while the activity is still in
 * ActivityStack does it hand the result to FontGroupUiUpdater on the UI thread, so a closed
 * activity is not touched.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontGrops;
import com.galvovex.fontcreator.util.ActivityStack;

class FontGroupCallback extends MainResultCallback {

    final ActivityMain activity;

    FontGroupCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onFontGroupLoaded(boolean success, FontGrops groups) {
        super.onFontGroupLoaded(success, groups);
        if (activity != null && ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new FontGroupUiUpdater(this, success,groups));
        }
    }
}
