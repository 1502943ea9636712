/*
 * Single OK button of the profile-fetch failure dialog built by PersonalInfoResultRunnable;
 * clicking it only dismisses that dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class PersonalInfoErrorDismissListener implements DialogInterface.OnClickListener {
    final PersonalInfoResultRunnable owner;

    PersonalInfoErrorDismissListener(final PersonalInfoResultRunnable runnable) {
        super();
        this.owner = runnable;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
