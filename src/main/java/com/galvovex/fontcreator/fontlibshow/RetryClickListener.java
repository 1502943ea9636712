/*
 * Clicking the retry button reruns the first-page load of ActivityFontList and shows the loading
 * panel again.
 */
package com.galvovex.fontcreator.fontlibshow;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final ActivityFontList activity;

    RetryClickListener(ActivityFontList activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData(true);
    }
}
