/*
 * Finishes the given activity when the attached view is clicked; the listener keeps a reference to
 * that activity.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivityPersonalFontLibDetail activity;

    BackClickListener(ActivityPersonalFontLibDetail activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
