/*
 * Button handler for the notice shown when personal details cannot be loaded. It only dismisses
 * that dialog.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.DialogInterface;

class PersonalInfoOkListener implements android.content.DialogInterface.OnClickListener {
    final PersonalInfoUiUpdate owner;
    PersonalInfoOkListener(PersonalInfoUiUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
