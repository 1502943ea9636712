/*
 * Reports the outcome of an SMS SDK request on the activity. Success is only logged. Failure sets
 * codeRequested, which ends the countdown on CountdownRunnable's next tick, and shows a toast with
 * the error's detail text, or a generic network-error message if there is none.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;
import android.widget.Toast;

import cn.smssdk.utils.SMSLog;

import com.galvovex.fontcreator.Logger;
import com.mob.tools.utils.R;

import org.json.JSONException;
import org.json.JSONObject;

class SmsErrorRunnable implements Runnable {

    final int event;
    final Object data;
    final ActivityVerifyPhoneNum activity;

    SmsErrorRunnable(ActivityVerifyPhoneNum activity, int event, Object data) {
        this.event = event;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // -1: the SMS SDK reports success
        if (this.event == -1) {
            Logger.logError("OauthSecondActivity", "result == SMSSDK.RESULT_COMPLETE");
        } else {
            // This flag makes the next CountdownRunnable tick re-enable the send button and the
            // phone field.
            activity.codeRequested = true;
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            try {
                // The error message is parsed as JSON. A null message becomes the text "null",
                // which fails to parse and falls through to the generic toast.
                JSONObject object = new JSONObject(String.valueOf(throwable.getMessage()));
                String des = object.optString("detail");
                if (!TextUtils.isEmpty(des)) {
                    Toast.makeText(activity, des, 0).show();
                    // Returning here skips the generic network-error toast below.
                    return;
                }
            } catch (JSONException e) {
                SMSLog.getInstance().w(e);
            }

            // The string is looked up by name. If the id is not positive, no toast is shown.
            int networkErrId = R.getStringRes(activity, "smssdk_network_error");
            if (networkErrId > 0) {
                Toast.makeText(activity, networkErrId, 0).show();
            }
        }
    }
}
