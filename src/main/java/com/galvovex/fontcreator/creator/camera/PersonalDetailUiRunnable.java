/*
 * Decides on the UI thread what to do with the fetched personal info before the template picture
 * is requested. With a non-empty email, it asks PicCacheManager for the big template picture,
 * passing that email and the activity's loadListener. With no email, it sends the user to the
 * change-email screen. A failed fetch shows a dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;

class PersonalDetailUiRunnable implements Runnable {
    final PersonalDetailCallback owner;
    final boolean success;
    final PersonalDetailInfo personalDetailInfo;

    PersonalDetailUiRunnable(PersonalDetailCallback owner, boolean success, PersonalDetailInfo personalDetailInfo) {
        this.owner = owner;
        this.success = success;
        this.personalDetailInfo = personalDetailInfo;
    }

    @Override
    public void run() {

        if (success && personalDetailInfo != null) {

            if (personalDetailInfo.user_email != null && personalDetailInfo.user_email.length() > 0) {
                // The loading dialog is not dismissed on this path, so it stays up while the
                // picture request runs.
                PicCacheManager.getInstance().getTemplateBigPic("" + owner.activity.fontId,
                        UserSession.getInstance().getUserId(), personalDetailInfo.user_email, owner.activity.loadListener);
            } else {
                LoadingDialogHelper.getInstance().dismiss();
                // email为空，先去填写
                Intent intent = new Intent(owner.activity, ActivityEditInfoChangeEmail.class);
                intent.putExtra("tag", "");
                // Request code 3 identifies this launch when the result comes back to the
                // activity.
                owner.activity.startActivityForResult(intent, 3);
            }

        } else {

            // A failed fetch and a null info object both lead to this dialog, after which the
            // loading dialog is closed.
            new NormalDialog.Builder(owner.activity).setTitle("提示").setMessage("个人信息获取失败，请稍候再进行查看",
                    3).setPositiveButton("好的", new DismissDialogClickListener(this)).setCancelable(
                    false).create().show();
            LoadingDialogHelper.getInstance().dismiss();
        }
    }
}
