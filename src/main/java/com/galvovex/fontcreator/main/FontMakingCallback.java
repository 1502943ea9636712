/*
 * Carries the in-progress font list result from the worker thread to the UI thread by posting
 * Step1LaunchTask. The post is skipped once the clicked activity has left ActivityStack.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.util.ActivityStack;

class FontMakingCallback extends MainResultCallback {
    final FontMakingClickListener owner;

    FontMakingCallback(FontMakingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFontMakingLoaded(boolean success, FontCreating fontMaking,
                                   boolean isRefresh) {
        super.onFontMakingLoaded(success, fontMaking, isRefresh);
        if (ActivityStack.containsActivity(owner.activity)) {
            // isRefresh is not forwarded; only success and the parsed FontCreating reach the UI
            // task.
            owner.activity.runOnUiThread(new Step1LaunchTask(this, success, fontMaking));
        }
    }
}
