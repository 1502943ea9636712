/*
 * Starts font making from the main screen. After a connectivity check it reports an event, shows a
 * loading dialog, and requests the first page of the user's in-progress libraries.
 * FontMakingCallback carries that result back to the UI.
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

class FontMakingClickListener implements View.OnClickListener {
    final ActivityMain activity;

    FontMakingClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no network, only a toast appears and neither the dialog nor the request is started.
        if (!NetworkUtils.isAnyNetworkConnected(MainApplication
                .getInstance())) {
            ToastUtil.showToast(activity, R.string.network_bad,
                    ToastUtil.LENGTH_LONG);
        } else {
            EventTracker.reportEvent(activity, null, 23);
            // The dialog is not dismissed in this listener.
            LoadingDialogHelper.getInstance().show(activity, "", false,
                    false, null, null);

            // 先拉取制作中的字库
            MainLogic.getInstance().getMainFontMakingList(
                    UserSession.getInstance().getUserId(), 1,
                    true, new FontMakingCallback(this));
        }
    }
}
