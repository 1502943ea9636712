/*
 * Button listener that only dismisses the dialog it belongs to. It has no other effect on the
 * activity or on app state.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ActivityPersonalFontCreateGetFont activity;

    DismissClickListener(ActivityPersonalFontCreateGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
