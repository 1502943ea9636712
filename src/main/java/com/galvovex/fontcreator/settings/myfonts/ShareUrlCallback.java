/*
 * Relays the share-link result to ShareUrlUiUpdate on FontDetailActivity's UI thread, skipping it
 * once ActivityStack no longer contains the activity.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.commbean.SharedUrlBean;
import com.galvovex.fontcreator.util.ActivityStack;

class ShareUrlCallback extends ResultCallback {
    final FontDetailActivity activity;
    ShareUrlCallback(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareUrlResult(final boolean success, final SharedUrlBean data) {
        // This reaches ResultCallback's empty method, so it has no effect.
        super.onShareUrlResult(success, data);
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new ShareUrlUiUpdate(this, success, data));
        }
    }

}
