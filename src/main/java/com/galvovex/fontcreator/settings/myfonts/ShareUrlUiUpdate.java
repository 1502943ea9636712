/*
 * Applies a share-link result on the UI thread. Only when the call succeeded, the bean parsed and
 * its code is 0 does a non-empty data string become activity.fontSource and the right-hand layout
 * become visible. Every other outcome leaves the screen unchanged.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.view.View;

import com.galvovex.fontcreator.commbean.SharedUrlBean;

class ShareUrlUiUpdate implements Runnable {
    final ShareUrlCallback callback;
    final boolean success;
    final SharedUrlBean bean;
    ShareUrlUiUpdate(ShareUrlCallback callback, boolean success, SharedUrlBean bean) {
        this.callback = callback;
        this.success = success;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (success && bean != null && bean.getCode() == 0) {
            String url = bean.getData();
            // getData must not be null here when code is 0.
            if (!url.equalsIgnoreCase("")) {
                callback.activity.fontSource = url;
                callback.activity.rightLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
