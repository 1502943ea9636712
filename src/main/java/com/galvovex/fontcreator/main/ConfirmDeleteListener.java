/*
 * Positive-button handler of the delete confirmation: after closing the dialog it either reports a
 * bad network or shows a loading dialog and asks MainLogic to delete the font, with
 * DeleteResponseCallback receiving the outcome.
 */
package com.galvovex.fontcreator.main;

import android.content.DialogInterface;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.NetworkUtils;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    /**
     * Leads back up the chain: parent.parent is the DeleteMenuClickListener holding the adapter
     * and the font item.
     */
    final DeleteMenuItemListener parent;

    ConfirmDeleteListener(DeleteMenuItemListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {

        dialog.dismiss();

        if(!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())){
            ToastUtil.showToast(parent.parent.adapter.context, R.string.network_bad, ToastUtil.LENGTH_LONG);
        } else {
            // Shown before the request is sent; DeleteResultRunnable dismisses it when the result
            // arrives.
            LoadingDialogHelper.getInstance().show(parent.parent.adapter.context, "", true, false, null, null);
            MainLogic.getInstance().deleteFontMaking(
                    UserSession.getInstance().getUserId(),
                    parent.parent.item.getZiku_id(),
                    new DeleteResponseCallback(ConfirmDeleteListener.this));
        }

    }
}
