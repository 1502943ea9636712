/*
 * Decides the next step of the font submission from a detail result, on the UI thread. A missing
 * email opens the email-change screen. An email that is present sends the model through
 * PicCacheManager. A failed or null result shows a toast.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.personal.ActivityEditInfoChangeEmail;

class DetailInfoRunnable implements Runnable {

    final DetailInfoCallback callback;
    final boolean result;
    final PersonalDetailInfo detailInfo;

    DetailInfoRunnable(DetailInfoCallback callback, boolean result, PersonalDetailInfo detailInfo) {
        this.callback = callback;
        this.result = result;
        this.detailInfo = detailInfo;
    }

    @Override
    public void run() {
        if (result && detailInfo != null) {
            // The literal text "null" counts as missing, just as null and the empty string do, so
            // a server value written as that word still sends the user to set an email.
            if (detailInfo.user_email == null || detailInfo.user_email.equals("") || detailInfo
                    .user_email.equals("null")) {
                LoadingDialogHelper.getInstance().dismiss();

                // 没有邮箱时跳转到修改邮箱页面
                Intent intentTemp = new Intent(callback.activity, ActivityEditInfoChangeEmail.class);
                intentTemp.putExtra("tag", "");
                // The activity's onActivityResult gets the answer under request code 3.
                callback.activity.startActivityForResult(intentTemp, 3);

            } else {
                // The loading dialog stays open on this path; the activity's createCallback gets
                // the send result.
                PicCacheManager.getInstance().sendModel("" + UserSession.getInstance().getUserId(), callback.activity.fontId, detailInfo.user_email,
                        callback.activity.createCallback);
            }

        } else {
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtil.showToast(callback.activity, "获取邮箱失败，请稍候再试", ToastUtil.LENGTH_LONG);
        }
    }
}
