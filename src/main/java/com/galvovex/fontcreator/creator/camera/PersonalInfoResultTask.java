/*
 * Decides how to request the large template picture once the profile is known. With a non-empty
 * email it requests the picture for that address. With no email it closes the loading dialog and
 * opens the email-binding screen with request code 3, which the fragment's onActivityResult
 * handles. A failed or null result shows a non-cancelable notice instead.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;

class PersonalInfoResultTask implements Runnable {
    final boolean success;
    final PersonalDetailInfo info;
    final PersonalInfoCallback owner;

    PersonalInfoResultTask(PersonalInfoCallback jk1, boolean z, PersonalDetailInfo info) {
        owner = jk1;
        success = z;
        this.info = info;
    }

    @Override
    public void run() {
        if (success && info != null) {
            PersonalDetailInfo data = info;
            if (data.user_email != null && data.user_email.length() > 0) {
                // The loading dialog stays open here; CommRequestResultTask dismisses it when the
                // reply arrives through requestCallback.
                PicCacheManager.getInstance().getTemplateBigPic(owner.owner.fontId + "", UserSession.getInstance().getUserId(), data.user_email, owner.owner.requestCallback);
            } else {
                LoadingDialogHelper.getInstance().dismiss();
                //弹出对话框，设置邮箱，并下载模板
                Intent bindEmail = new Intent(CameraTemplateFragment.appContext, ActivityEditInfoChangeEmail.class);
                bindEmail.putExtra("tag", "");
                // Starting the activity from the fragment routes its result to the fragment's own
                // onActivityResult, where code 3 is handled.
                owner.owner.startActivityForResult(bindEmail, 3);
            }
        } else {
            NormalDialog.Builder builder = new NormalDialog.Builder(CameraTemplateFragment.appContext);
            builder.setTitle("提示")
                    .setMessage("个人信息获取失败，请稍候再进行查看", 3)
                    .setPositiveButton("好的", new DismissEmailDialogListener(this))
                    .setCancelable(false).create().show();
            LoadingDialogHelper.getInstance().dismiss();
        }
    }
}
