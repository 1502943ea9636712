/*
 * Generate-now button of the ShowInitialDialogTask dialog: it opens the get-font activity with the
 * current font_id and font_name extras, plays the bottom slide animation, then dismisses the
 * dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.fontcreator.R;

class ShowInitialDialogGoListener implements DialogInterface.OnClickListener {
    final ShowInitialDialogTask owner;

    ShowInitialDialogGoListener(final ShowInitialDialogTask task) {
        super();
        this.owner = task;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        final Intent intent = new Intent(this.owner.owner, ActivityPersonalFontCreateCameraGetFont.class);
        intent.putExtra("font_id", this.owner.owner.fontId);
        intent.putExtra("font_name", this.owner.owner.fontName);
        this.owner.owner.startActivity(intent);
        this.owner.owner.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        dialogInterface.dismiss();
    }
}
