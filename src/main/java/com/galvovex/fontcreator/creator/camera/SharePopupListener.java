/*
 * Routes the share target picked in the PDF share popup. Most targets share the current template
 * through the PDF share manager, while target 5 first checks the network and then requests the
 * user's personal details. The template type comes from the fragment's static current type, which
 * the type click listeners set.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.SharePdfPopupMenu;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.NetworkUtils;

class SharePopupListener implements SharePdfPopupMenu.SharePdfPopupMenuListener {
    final CameraTemplateFragment fragment;

    SharePopupListener(CameraTemplateFragment cameraTemplateFragment) {
        this.fragment = cameraTemplateFragment;
    }

    public void onShareTargetSelected(int target) {
        // Targets 2, 3, 4 and 6 map to share modes 1, 2, 3 and 4; other targets do nothing.
        switch (target) {
            case 2:
                PdfShareManager.getInstance().share(CameraTemplateFragment.appContext, this.fragment.fontId + "", this.fragment.fontName, 1, CameraTemplateFragment.currentType);
                return;
            case 3:
                PdfShareManager.getInstance().share(CameraTemplateFragment.appContext, this.fragment.fontId + "", this.fragment.fontName, 2, CameraTemplateFragment.currentType);
                return;
            case 4:
                PdfShareManager.getInstance().share(CameraTemplateFragment.appContext, this.fragment.fontId + "", this.fragment.fontName, 3, CameraTemplateFragment.currentType);
                return;
            case 5:
                // With a connection, a loading dialog is shown and the detail request reports to
                // the fragment's info callback. Without one, a long toast reports a bad network.
                if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                    LoadingDialogHelper.getInstance().show(CameraTemplateFragment.appContext, "", true, false, null, null);
                    PersonalLogic.getInstance().requestPersonalDetailInfo(UserSession.getInstance().getUserId(), this.fragment.infoCallback);
                    return;
                }
                ToastUtil.showToast(CameraTemplateFragment.appContext, R.string.network_bad, ToastUtil.LENGTH_LONG);
                return;
            case 6:
                PdfShareManager.getInstance().share(CameraTemplateFragment.appContext, this.fragment.fontId + "", this.fragment.fontName, 4, CameraTemplateFragment.currentType);
                return;
            default:
                return;
        }
    }
}
