/*
 * Acts on the personal detail reply on the UI thread so that the email TTF request can continue.
 * With details and a non-empty email, it stores the details on the activity and requests email
 * download info for the font id and selected level, with the reply going to generateCallback. With
 * no email, it closes the loading dialog and opens the change-email screen for a result. A failed
 * or null reply closes the loading dialog and shows a notice dialog that cannot be cancelled.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;

class PersonalDetailUiRunnable2 implements Runnable {
    final PersonalDetailCallback2 owner;
    final boolean success;
    final PersonalDetailInfo info;

    PersonalDetailUiRunnable2(final PersonalDetailCallback2 owner, final boolean success, final PersonalDetailInfo info) {
        this.owner = owner;
        this.success = success;
        this.info = info;
    }

    @Override
    public void run() {
        if (success && info != null) {
            owner.activity.detailInfo = this.info;
            if (owner.activity.detailInfo.user_email != null && this.owner.activity.detailInfo.user_email.length() > 0) {
                // fontId and selectedLevel become strings by concatenation with "". The loading
                // dialog is not dismissed on this branch and stays up while the request runs.
                FontCreateStatusManager.getInstance().getEmailDownloadTTFInfoFromServer("" + this.owner.activity.fontId, this.owner.activity.detailInfo.user_email, "" + this.owner.activity.selectedLevel, true, this.owner.activity.generateCallback);
            } else {
                LoadingDialogHelper.getInstance().dismiss();
                final Intent intent = new Intent(owner.activity, ActivityEditInfoChangeEmail.class);
                intent.putExtra("tag", "");
                // The result comes back to the activity with request code 1.
                owner.activity.startActivityForResult(intent, 1);
            }
        } else {
            LoadingDialogHelper.getInstance().dismiss();
            new NormalDialog.Builder(owner.activity).setTitle("\u63d0\u793a").setMessage("\u4e2a\u4eba\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8fdb\u884c\u67e5\u770b", 3).setPositiveButton("\u597d\u7684", new ErrorDialogListener(this)).setCancelable(false).create().show();
        }
    }
}
