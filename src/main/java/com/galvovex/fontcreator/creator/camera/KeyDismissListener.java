/*
 * Key listener for a dialog on the step-two screen: the back key closes the shared loading dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;

class KeyDismissListener implements DialogInterface.OnKeyListener {

    final ActivityPersonalFontCreateCameraStep2 activity;

    KeyDismissListener(ActivityPersonalFontCreateCameraStep2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoadingDialogHelper.getInstance().dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog still does its own back
        // handling; both the down and up events of one press reach here.
        return false;
    }
}
