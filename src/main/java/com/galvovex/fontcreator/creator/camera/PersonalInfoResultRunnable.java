/*
 * On the UI thread, stores a successful personal detail result on the detail activity. If the user
 * has no email, it starts the email-change screen for a result with request code 1. A failure or
 * null info instead dismisses the loading dialog and shows a non-cancelable notice.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;

class PersonalInfoResultRunnable implements Runnable {
    final PersonalInfoRequestCallback owner;
    final boolean success;
    final PersonalDetailInfo info;

    PersonalInfoResultRunnable(final PersonalInfoRequestCallback callback, final boolean success, final PersonalDetailInfo personalDetailInfo) {
        super();
        this.owner = callback;
        this.success = success;
        this.info = personalDetailInfo;
    }

    @Override
    public void run() {
        if(this.success && this.info != null) {
            this.owner.owner.detailInfo = this.info;
            // A null or empty user_email both count as missing; the loading dialog is not
            // dismissed on this success path.
            if(this.owner.owner.detailInfo.user_email == null || this.owner.owner.detailInfo.user_email.length() <= 0) {
                Intent intent = new Intent(this.owner.owner, ActivityEditInfoChangeEmail.class);
                intent.putExtra("tag", "");
                this.owner.owner.startActivityForResult(intent, 1);
            }
        }
        else {
            LoadingDialogHelper.getInstance().dismiss();
            new NormalDialog.Builder(this.owner.owner).setTitle("提示").setMessage("个人信息获取失败，请稍候再进行查看", 3).setPositiveButton("好的", new PersonalInfoErrorDismissListener(this)).setCancelable(false).create().show();
        }
    }
}
