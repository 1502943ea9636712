/*
 * Receives the font style list reply for the camera font style screen. It returns when
 * ActivityStack no longer holds the activity; otherwise it posts a StyleListUiRunnable, carrying
 * the success flag, list and isUserInitiative flag, to the UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreateStyleList;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class FontStyleListCallback extends PersonalFontCreateInfoCallback {
    final ActivityPersonalFontCreateCameraFontStyle activity;

    FontStyleListCallback(final ActivityPersonalFontCreateCameraFontStyle activity) {
        this.activity = activity;
    }

    @Override
    public void onFontStyleList(final boolean success, final PersonalFontCreateStyleList styleList, final boolean isUserInitiative) {
        if (!ActivityStack.containsActivity(activity)) {
            return;
        }
        activity.runOnUiThread(new StyleListUiRunnable(this, success, styleList, isUserInitiative));
    }
}
