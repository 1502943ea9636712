/*
 * Continues the email-download flow once the user profile arrives. With a profile and a stored
 * email, it requests the email download info for fontId and selectedLevel, and the answer goes to
 * the activity's pollCallback. With no email, it opens ActivityEditInfoChangeEmail for a result
 * with request code 1. On a failed call or a null profile, it shows a notice dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;

class PersonalInfoResultRunnable implements Runnable {

    final PersonalDetailCallback owner;
    final boolean success;
    final PersonalDetailInfo userInfo;

    PersonalInfoResultRunnable(PersonalDetailCallback owner, boolean success, PersonalDetailInfo userInfo) {
        this.owner = owner;
        this.success = success;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        if (success && userInfo != null) {
            owner.activity.detailInfo = userInfo;
            // A null or empty user_email counts as no email. The loading dialog is closed here
            // because the email-editing screen takes over.
            if (null == owner.activity.detailInfo.user_email || owner.activity.detailInfo.user_email.length() <= 0) {//未填写过邮箱
                LoadingDialogHelper.getInstance().dismiss();
                Intent intent = new Intent(owner.activity, ActivityEditInfoChangeEmail.class);
                intent.putExtra("tag", "");
                owner.activity.startActivityForResult(intent, 1);
            } else {
                // fontId and selectedLevel are sent as strings by appending an empty string, and
                // the loading dialog is left open on this path.
                FontCreateStatusManager.getInstance().getEmailDownloadTTFInfoFromServer(owner.activity.fontId + "",
                        owner.activity.detailInfo.user_email, owner.activity.selectedLevel + "", true, owner.activity.pollCallback);
            }
        } else {
            LoadingDialogHelper.getInstance().dismiss();
            new NormalDialog.Builder(owner.activity).setTitle("提示").setMessage("个人信息获取失败，请稍候再进行查看", 3)
                    .setPositiveButton("好的", new EmailDialogDismissListener(this)).setCancelable(false).create().show();
        }
    }
}
