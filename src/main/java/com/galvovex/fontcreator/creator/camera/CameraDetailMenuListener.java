/*
 * Routes the choice made in the PDF share popup of the camera detail screen to the matching
 * action. Targets 2, 3, 4 and 6 call PdfShareManager.share with the activity's font id as a
 * string, its font name and its current level, passing modes 1, 2, 3 and 4 in that order. Target 5
 * starts a personal-detail request instead of sharing. Any other target falls through the switch
 * and does nothing.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.PdfShareManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.PersonalLogic;
import com.galvovex.fontcreator.util.NetworkUtils;

class CameraDetailMenuListener
        implements com.galvovex.fontcreator.commview.SharePdfPopupMenu.SharePdfPopupMenuListener {
    /**
     * Holds fontId, fontName, currentLevel and personalCallback, which are read when a target is
     * chosen, so the values current at click time are used.
     */
    final ActivityPersonalFontCreateCameraDetailNew activity;

    CameraDetailMenuListener(ActivityPersonalFontCreateCameraDetailNew activity) {
        this.activity = activity;
    }

    @Override
    public void onShareTargetSelected(int shareTarget) {
        // Target numbers come from the popup menu, and the share mode passed on is not the same
        // number: for example, target 3 becomes mode 2.
        switch (shareTarget) {
            case 2: {
                // Concatenating with "" turns fontId into the string that share takes; for
                // example, 42 becomes "42".
                PdfShareManager.getInstance().share(activity, activity.fontId + "", activity.fontName,
                        1, activity.currentLevel);
                break;
            }
            case 3: {
                PdfShareManager.getInstance().share(activity, activity.fontId + "", activity.fontName,
                        2, activity.currentLevel);
                break;
            }
            case 4: {
                PdfShareManager.getInstance().share(activity, activity.fontId + "", activity.fontName,
                        3, activity.currentLevel);
                break;
            }
            case 5: {
                // Without a connection, only a toast shows. Otherwise the loading dialog is not
                // dismissed here, and the reply goes to activity.personalCallback. The mailed
                // template's level is read from CameraTemplateFragment.currentType.
                if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                    // This is assigned before the request is sent, so it already holds this level
                    // when the reply reaches personalCallback.
                    CameraTemplateFragment.currentType = activity.currentLevel;
                    LoadingDialogHelper.getInstance().show(
                            activity, "", false, false, null, null);
                    PersonalLogic.getInstance().requestPersonalDetailInfo(
                            UserSession.getInstance().getUserId(), activity.personalCallback);
                } else {
                    ToastUtil.showToast(activity,
                            R.string.network_bad,
                            ToastUtil.LENGTH_LONG);
                }
                break;
            }
            case 6: {
                // Target 6 maps to mode 4. The modes stay consecutive because target 5 takes the
                // email path and uses no share mode.
                PdfShareManager.getInstance().share(activity, activity.fontId + "", activity.fontName,
                        4, activity.currentLevel);
                break;
            }
        }
    }
}
