/*
 * Handles the generate-now button of the basic-font dialog by opening the font-output activity,
 * passing the current font id and name as extras.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.fontcreator.R;

class BasicFontGenerateClickListener implements DialogInterface.OnClickListener {
    final BasicFontDialogRunnable owner;

    BasicFontGenerateClickListener(BasicFontDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(owner.activity, ActivityPersonalFontCreateCameraGetFont.class);
        intent.putExtra("font_id", owner.activity.fontId);
        intent.putExtra("font_name", owner.activity.fontName);
        owner.activity.startActivity(intent);

        // The bottom-in and bottom-out transition is set right after startActivity, which is when
        // an override applies to the screen just launched.
        owner.activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        dialog.dismiss();
    }
}
