/*
 * Positive-button listener for the profile-fetch failure dialog in PersonalInfoResultRunnable. It
 * only dismisses that dialog, so the user stays where they are.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class EmailDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final PersonalInfoResultRunnable owner;

    EmailDialogDismissListener(PersonalInfoResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
