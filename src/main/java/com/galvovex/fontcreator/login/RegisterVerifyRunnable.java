package com.galvovex.fontcreator.login;

import android.widget.Toast;

import com.galvovex.fontcreator.util.EventTracker;

/**
 * Acts on the verification-code check result on the UI thread.
 */
class RegisterVerifyRunnable implements Runnable {
    final Object data;
    final int result;
    final ActivityRegister activity;

    @Override
    public void run() {
        // -1 is SMSSDK.RESULT_COMPLETE
        if (result == -1) {
            // On a completed check, event 91 is reported before the verified phone is checked for
            // registration. A failure reports 92, re-enables inputs and shows a toast.
            EventTracker.reportEvent(activity, null, 91);
            String phone = activity.phoneNum;
            activity.checkPhoneRegistered(phone);
        } else {
            ((Throwable) data).printStackTrace();
            EventTracker.reportEvent(activity, null, 92);
            activity.setInputsEnabled(true);
            Toast.makeText(activity, "\u9A8C\u8BC1\u7801\u4E0D\u6B63\u786E", 0).show();
        }
    }

    RegisterVerifyRunnable(ActivityRegister activity, int result, Object data) {
        this.activity = activity;
        this.result = result;
        this.data = data;
    }
}
