/*
 * Positive button of the delete confirmation. After dismissing the dialog it checks for a network,
 * shows a loading dialog and asks MainLogic to delete the current font for the signed-in user,
 * with DeleteFontRequestCallback carrying the result back.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.DialogInterface;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.MainLogic;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.NetworkUtils;

class DeleteConfirmOkListener implements DialogInterface.OnClickListener {
    final FontItemActionListener owner;

    DeleteConfirmOkListener(final FontItemActionListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
        // With no network at all, only the toast is shown; no request is sent and no loading
        // dialog appears.
        if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(this.owner.owner, R.string.network_bad, ToastUtil.LENGTH_LONG);
            return;
        }

        LoadingDialogHelper.getInstance().show(this.owner.owner, "", true, false, null, null);
        // The loading dialog shown just above is dismissed later in DeleteFontResultRunnable, once
        // the result reaches the UI thread.
        MainLogic.getInstance().deleteFontMaking(UserSession.getInstance().getUserId(), "" + this.owner.owner.fontId, new DeleteFontRequestCallback(this));
    }
}
