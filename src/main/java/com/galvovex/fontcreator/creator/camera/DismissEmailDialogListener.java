/*
 * Closes the profile-failure notice opened by PersonalInfoResultTask when its button is pressed;
 * it does nothing more.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

class DismissEmailDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfoResultTask owner;

    DismissEmailDialogListener(PersonalInfoResultTask jl1) {
        owner = jl1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
