/*
 * Routes share menu picks from FontDetailActivity by position. Positions 2, 3, 4 and 6 call
 * FontShareHelper.share with the font id as text and the font's name, using mode 1, 2, 3 and 4 in
 * that order, plus the activity's fontLevel and fontSource. Position 5 requests the user's
 * personal details behind a loading dialog when a network is available, and shows a toast
 * otherwise. Any other position does nothing.
 */
package com.galvovex.fontcreator.settings.myfonts;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.SharePdfPopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.FontShareHelper;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.NetworkUtils;

class FontOperationListener implements SharePdfPopupMenu.SharePdfPopupMenuListener {
    final FontDetailActivity activity;

    FontOperationListener(FontDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareTargetSelected(int position) {
        switch (position) {

            case 2:
                // Appending "" turns the int id into the String that share takes.
                FontShareHelper.getInstance().share(activity, activity.fontItem.getZiku_id() + "", activity.fontItem.getZiku_name(), 1, activity.fontLevel, activity.fontSource);
                break;

            case 3:
                FontShareHelper.getInstance().share(activity, activity.fontItem.getZiku_id() + "", activity.fontItem.getZiku_name(), 2, activity.fontLevel, activity.fontSource);
                break;

            case 4:
                FontShareHelper.getInstance().share(activity, activity.fontItem.getZiku_id() + "", activity.fontItem.getZiku_name(), 3, activity.fontLevel, activity.fontSource);
                break;

            case 5:

                if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                    LoadingDialogHelper.getInstance().show(activity, "", false, true, null, null);
                    // The reply goes to the activity's personalCallback, the same callback its
                    // onActivityResult uses.
                    PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), activity.personalCallback);
                } else {
                    ToastUtil.showToast(activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
                }
                break;

            case 6:

                FontShareHelper.getInstance().share(activity, activity.fontItem.getZiku_id() + "", activity.fontItem.getZiku_name(), 4, activity.fontLevel, activity.fontSource);

                break;


        }
    }
}
