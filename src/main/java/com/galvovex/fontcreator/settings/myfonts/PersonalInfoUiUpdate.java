/*
 * Next step in emailing a font once personal details arrive. With a stored email address, it asks
 * the server to email the TTF. Without one, it opens the change-email screen. On the request path
 * the loading dialog stays up, because FontEmailResultUiUpdate dismisses it when the email result
 * arrives.
 */
package com.galvovex.fontcreator.settings.myfonts;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;

class PersonalInfoUiUpdate implements Runnable {
    final PersonalInfoCallback callback;
    final boolean success;
    final PersonalDetailInfo info;
    PersonalInfoUiUpdate(PersonalInfoCallback callback, boolean success, PersonalDetailInfo info) {
        this.callback = callback;
        this.success = success;
        this.info = info;
    }

    @Override
    public void run() {
        if (success && info != null) {
            // The details are cached on the activity so later steps can read the user's email
            // without fetching again.
            callback.activity.personalDetail = info;
            if (callback.activity.personalDetail.user_email != null && callback.activity.personalDetail.user_email.length() > 0) {
                // The font id and fontLevel are sent as strings. The reply goes to
                // activity.writeCallback, which leads to FontEmailResultUiUpdate.
                FontCreateStatusManager.getInstance().getEmailDownloadTTFInfoFromServer("" + callback.activity.fontItem.getZiku_id(), callback.activity.personalDetail.user_email,
                        "" + callback.activity.fontLevel, true, callback.activity.writeCallback);
            } else {
                LoadingDialogHelper.getInstance().dismiss();
                Intent intent = new Intent(callback.activity, ActivityEditInfoChangeEmail.class);
                intent.putExtra("tag", "");
                // Request code 1 is what the activity's result handling must match to resume after
                // the user adds an email.
                callback.activity.startActivityForResult(intent, 1);
            }

        } else {
            LoadingDialogHelper.getInstance().dismiss();
            // A failed load or a null info ends the flow with a non-cancelable notice whose only
            // button dismisses it.
            NormalDialog.Builder builder = new NormalDialog.Builder(callback.activity);
            builder.setTitle("提示").setMessage("个人信息获取失败，请稍候再进行查看", 3).setPositiveButton("好的",
                    new PersonalInfoOkListener(this)).setCancelable(false).create().show();
        }
    }

}
