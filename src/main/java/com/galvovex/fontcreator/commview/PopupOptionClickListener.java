/*
 * Reports a view click to the builder's closeListener as a BUTTON_NEGATIVE press on the given
 * FontTipDialog, so tapping the view acts like that dialog's negative button.
 */
package com.galvovex.fontcreator.commview;

import android.content.DialogInterface;
import android.view.View;

class PopupOptionClickListener implements View.OnClickListener {

    final FontTipDialog.Builder holder;
    final FontTipDialog listener;

    PopupOptionClickListener(FontTipDialog.Builder holder, FontTipDialog listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        holder.closeListener.onClick(listener, DialogInterface.BUTTON_NEGATIVE);
    }

}
