/*
 * From the ShowFinishTipRunnable dialog, opens the get-font activity for the current font, passing
 * its id and name as font_id and font_name extras. It then plays the bottom slide animation and
 * dismisses the dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.fontcreator.R;

class FinishTipGetFontListener implements DialogInterface.OnClickListener {
    final ShowFinishTipRunnable owner;

    FinishTipGetFontListener(final ShowFinishTipRunnable runnable) {
        super();
        this.owner = runnable;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        final Intent intent = new Intent(this.owner.detail, ActivityPersonalFontCreateCameraGetFont.class);
        intent.putExtra("font_id", this.owner.detail.fontId);
        intent.putExtra("font_name", this.owner.detail.fontName);
        this.owner.detail.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to that transition.
        this.owner.detail.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        dialogInterface.dismiss();
    }
}
