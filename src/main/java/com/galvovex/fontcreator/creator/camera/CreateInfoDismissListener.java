/*
 * Close-button listener for the tip dialog that PersonalFontCreateInfoTask shows on result 0. A
 * click only dismisses the dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class CreateInfoDismissListener implements DialogInterface.OnClickListener {
    final PersonalFontCreateInfoTask task;

    CreateInfoDismissListener(PersonalFontCreateInfoTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
