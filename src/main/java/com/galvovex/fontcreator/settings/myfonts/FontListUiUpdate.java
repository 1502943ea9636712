/*
 * Applies a font-list result to ActivityFonts on the UI thread. It closes the loading dialog, then
 * installs a new adapter and shows state 1 when the list has entries, and shows state 2 otherwise.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.commbean.FontDetailList;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class FontListUiUpdate implements Runnable {
    final FontListCallback callback;
    final boolean success;
    final FontDetailList list;
    FontListUiUpdate(FontListCallback callback, boolean success, FontDetailList list) {
        this.callback = callback;
        this.success = success;
        this.list = list;
    }

    @Override
    public void run() {
        LoadingDialogHelper.getInstance().dismiss();
        // A failed request, a null body, and a null or empty zikulist all end in state 2, so the
        // screen cannot tell a network error from an empty list.
        if (success && list != null) {
            if (list.zikulist != null && list.zikulist.size() > 0) {
                // A fresh adapter replaces the old one on every result rather than updating it.
                callback.activity.fontAdapter = new FontListAdapter(callback.activity, list.zikulist);
                callback.activity.fontListView.setAdapter(callback.activity.fontAdapter);
                callback.activity.showState(1);
            } else {
                callback.activity.showState(2);
            }
        } else {
            callback.activity.showState(2);
        }
    }
}
