/*
 * Handles a tap on the create-font button. It checks connectivity, shows a blocking loading dialog
 * and requests page 1 of the user's font-making entries. CreateFontResultCallback and
 * CameraStepLaunchTask then carry the result back to the UI thread and dismiss the dialog.
 */
package com.galvovex.fontcreator.main;

import android.view.View;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;

class CreateFontClickListener implements View.OnClickListener
{
    final       ActivityMain activity;

    CreateFontClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no network the request is skipped and no loading dialog is shown, so nothing needs
        // dismissing later.
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
            ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
        } else {
            EventTracker.reportEvent(activity, null, 22);
            LoadingDialogHelper.getInstance().show(activity, "", false, false, null, null);
            MainLogic.getInstance().getMainFontMakingList(UserSession.getInstance().getUserId(), 1, true, new CreateFontResultCallback(this));
        }
    }
}
