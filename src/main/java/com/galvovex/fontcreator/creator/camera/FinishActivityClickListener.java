/*
 * Click handler that closes the page-preview screen it was built with by calling finish() on it;
 * it ignores which view was clicked.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

/**
 *  finish当前页面
 */
class FinishActivityClickListener implements View.OnClickListener{
    final ActivityPersonalFontCreateCameraPagePrev activity;

    FinishActivityClickListener(ActivityPersonalFontCreateCameraPagePrev activitypersonalfontcreatecamerapageprev) {
        activity = activitypersonalfontcreatecamerapageprev;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
