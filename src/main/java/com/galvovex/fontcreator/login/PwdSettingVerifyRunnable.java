/*
 * Handles the code-submit result for ActivityPwdSetting on the UI thread. On completion it opens
 * ActivityRegisterEnsure with the trimmed phone and code as the "phone" and "fixNum" extras;
 * otherwise it shows a short toast.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;
import android.widget.Toast;

class PwdSettingVerifyRunnable implements Runnable {
    final Object data;
    final int result;
    final ActivityPwdSetting activity;

    @Override
    public void run() {
        // -1 is SMSSDK.RESULT_COMPLETE
        if (result == -1) {
            // The values are read from the fields when the result arrives, not kept from the time
            // of submission.
            String phone = activity.phoneEdit.getText().toString().trim();
            String fixNum = activity.codeEdit.getText().toString().trim();
            // This activity is not finished and stays below the new screen.
            activity.startActivity((new Intent(activity, ActivityRegisterEnsure.class))
                    .putExtra("phone", phone).putExtra("fixNum", fixNum));
        } else {
            ((Throwable) data).printStackTrace();
            Toast.makeText(activity, "\u9A8C\u8BC1\u7801\u4E0D\u6B63\u786E", 0).show();
        }
    }

    PwdSettingVerifyRunnable(ActivityPwdSetting activity, int result, Object data) {
        this.activity = activity;
        this.result = result;
        this.data = data;
    }
}
