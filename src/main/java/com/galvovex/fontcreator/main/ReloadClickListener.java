/*
 * Retry button handler that re-requests the font-group menu data through the activity's
 * loadFontGroups.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ActivityMain activity;

    ReloadClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFontGroups();
    }
}
