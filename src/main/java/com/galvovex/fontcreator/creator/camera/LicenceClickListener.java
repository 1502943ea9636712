/*
 * Shows the licence dialog on the step-3 activity when the view it is attached to is clicked.
 */
package com.galvovex.fontcreator.creator.camera;

import android.view.View;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;

class LicenceClickListener implements View.OnClickListener {
    final ActivityPersonalFontCreateCameraStep3 owner;

    LicenceClickListener(ActivityPersonalFontCreateCameraStep3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String message = this.owner.getString(R.string.user_agreement_1) + this.owner.getString(R.string.user_agreement_2) + "\r\n\r\n" + this.owner.getString(R.string.copyright);
        // The dialog is not cancellable, so it closes through the acknowledge button, whose
        // listener dismisses it.
        NormalDialog d = new NormalDialog.Builder(this.owner).setTitleRes(R.string.personalfont_fontcreate_licence_title).setMessage(message, 3).setPositiveButtonRes(R.string.personalfont_fontcreate_known, new LicenceDismissListener(this)).setCancelable(false).create();
        d.show();
    }
}
