/*
 * Dialog button handler that goes back to capture. It clears captureDone, hides the result view,
 * restarts the scan animation, dismisses the dialog and zeroes mCountTemp. Preview callbacks
 * restart last, after that state is reset.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class RetakeClickListener implements DialogInterface.OnClickListener {
    final ActivityPersonalFontCreateCameraTakePic activity;
    
    RetakeClickListener(ActivityPersonalFontCreateCameraTakePic activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.captureDone = false;
        activity.setResultVisible(false);
        activity.updateScanAnim(true);
        dialog.dismiss();
        activity.mCountTemp = 0;
        activity.startPreviewCallback();
    }
}
