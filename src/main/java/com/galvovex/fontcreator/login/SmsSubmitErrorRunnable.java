/*
 * Handles, on the UI thread, the result of an SMS code request for ActivityPhoneNumBinding. A
 * completed result is only logged. Any other result stops the worker thread, sets requesting,
 * unlocks phoneEdit and sendCodeView and shows a toast. The text is the "detail" field of the
 * throwable's JSON message, or a string resource found by name.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;
import android.widget.Toast;

import cn.smssdk.utils.SMSLog;

import com.galvovex.fontcreator.Logger;
import com.mob.tools.utils.R;

import org.json.JSONException;
import org.json.JSONObject;

class SmsSubmitErrorRunnable implements Runnable {
    final ActivityPhoneNumBinding activity;
    final Object data;
    final int result;

    @Override
    public void run() {
        // -1 is SMSSDK.RESULT_COMPLETE
        if (result == -1) {
            Logger.logError("OauthSecondActivity", "result == SMSSDK.RESULT_COMPLETE");
        } else {
            // The worker is interrupted and cleared, if there is one, before the inputs are
            // unlocked.
            if (activity.worker != null) {
                activity.worker.interrupt();
                activity.worker = null;
            }
            activity.requesting = true;
            activity.phoneEdit.setEnabled(true);
            activity.sendCodeView.setEnabled(true);
            ((Throwable) data).printStackTrace();
            // On this path data must be a Throwable, because the cast is unchecked.
            Throwable throwable = (Throwable) data;
            try {
                String detail = (new JSONObject(throwable.getMessage())).optString("detail");
                if (!TextUtils.isEmpty(detail)) {
                    // show only the part before the first full-width comma
                    if (detail.contains("\uFF0C")) {
                        // Only the text before the first full-width comma is kept; e.g. "A，B" is
                        // shown as "A".
                        detail = detail.substring(0, detail.indexOf("\uFF0C"));
                    }
                    Toast.makeText(activity, detail, 0).show();
                    return;
                }
            } catch (JSONException jsonexception) {
                // A non-JSON message lands here, and an empty detail skips the return; both go on
                // to the resource fallback.
                SMSLog.getInstance().w(jsonexception);
            }
            int stringRes = R.getStringRes(activity, "smssdk_network_error");
            if (stringRes > 0) {
                // A result of zero or less shows no toast.
                Toast.makeText(activity, stringRes, 0).show();
                return;
            }
        }
    }

    SmsSubmitErrorRunnable(ActivityPhoneNumBinding activity, int result, Object data) {
        this.activity = activity;
        this.result = result;
        this.data = data;
    }
}
