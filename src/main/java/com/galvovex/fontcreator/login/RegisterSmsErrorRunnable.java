/*
 * Handles a failed SMS code request for ActivityRegister on the UI thread. A completed result is
 * only logged. Any other result unlocks phoneEdit and sendFixNumView, sets codeRequested and shows
 * a toast. The toast is the "detail" field of the throwable's JSON message, cut at the first
 * full-width comma, or a string resource found by name when there is no detail.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;
import android.widget.Toast;

import cn.smssdk.utils.SMSLog;

import com.galvovex.fontcreator.Logger;
import com.mob.tools.utils.R;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSmsErrorRunnable implements Runnable {
    final ActivityRegister activity;
    final Object data;
    final int result;

    @Override
    public void run() {
        // -1 is SMSSDK.RESULT_COMPLETE
        if (result == -1) {
            Logger.logError("OauthSecondActivity", "result == SMSSDK.RESULT_COMPLETE");
        } else {
            activity.phoneEdit.setEnabled(true);
            activity.sendFixNumView.setEnabled(true);
            // RegisterCountDownTimer checks this flag on its next tick, then cancels itself and
            // keeps the views unlocked.
            activity.codeRequested = true;
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            try {
                // String.valueOf turns a null message into "null", which is not a JSON object, so
                // it ends in the catch and then the resource fallback.
                String detail = (new JSONObject(String.valueOf(throwable.getMessage()))).optString("detail");
                if (!TextUtils.isEmpty(detail)) {
                    // show only the part before the first full-width comma
                    if (detail.contains("\uFF0C")) {
                        // E.g. a detail of "A，B" is shown as "A".
                        detail = detail.substring(0, detail.indexOf("\uFF0C"));
                    }
                    Toast.makeText(activity, detail, 0).show();
                    return;
                }
            } catch (JSONException jsonexception) {
                // An unparseable message, or an empty detail, goes on to the resource lookup
                // below.
                SMSLog.getInstance().w(jsonexception);
            }
            int stringRes = R.getStringRes(activity, "smssdk_network_error");
            // A result of zero or less means no toast is shown.
            if (stringRes > 0) {
                Toast.makeText(activity, stringRes, 0).show();
                return;
            }
        }
    }

    RegisterSmsErrorRunnable(ActivityRegister activity, int result, Object data) {
        this.activity = activity;
        this.result = result;
        this.data = data;
    }
}
