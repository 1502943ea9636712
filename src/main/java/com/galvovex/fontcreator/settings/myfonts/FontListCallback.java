/*
 * Forwards the font-list result to FontListUiUpdate on ActivityFonts's UI thread, but only while
 * ActivityStack reports ActivityFonts as running.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.commbean.FontDetailList;
import com.galvovex.fontcreator.util.ActivityStack;

class FontListCallback extends ResultCallback {
    final ActivityFonts activity;
    FontListCallback(ActivityFonts activity) {
        this.activity = activity;
    }

    @Override
    public void onFontListResult(final boolean success, final FontDetailList fontDetailList) {
        // ResultCallback's version of this method is empty, so this super call has no effect.
        super.onFontListResult(success, fontDetailList);
        if (ActivityStack.isActivityRunning(ActivityFonts.class)) {
            activity.runOnUiThread(new FontListUiUpdate(this, success, fontDetailList));
        }
    }
}
