/*
 * Receives the email-download result from the font-creation callback chain and posts it to
 * FontEmailResultUiUpdate via runOnUiThread. The result is dropped once ActivityStack no longer
 * contains the activity, so no UI work reaches a closed screen.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class FontEmailCallback extends PersonalFontCreateInfoCallback {
    final FontDetailActivity activity;
    FontEmailCallback(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailDownloadInfo(final boolean success,
            final PersonalFontEmailDownloadTTFInfoResult emailDownloadTTFInfo, final boolean isToast) {
        if (ActivityStack.containsActivity(activity)) {
            activity.runOnUiThread(new FontEmailResultUiUpdate(this, success, emailDownloadTTFInfo, isToast));
        }
    }
}
