/*
 * Button listener used by the get-font activity's dialogs that only dismisses the clicked dialog,
 * with no other action.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.DialogInterface;

class GetFontDismissListener implements android.content.DialogInterface.OnClickListener {

    final ActivityPersonalFontCreateGetFont activity;

    GetFontDismissListener(ActivityPersonalFontCreateGetFont activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
