/*
 * Reports a failed SMS code request on ActivityPwdSetting's UI thread. A completed result is only
 * logged. Otherwise it sets requesting and shows the "detail" field of the throwable's JSON
 * message as a toast, or a string resource found by name. Unlike the other error runnables here,
 * it does not touch the views and shows the detail uncut.
 */
package com.galvovex.fontcreator.login;

import android.text.TextUtils;
import android.widget.Toast;

import cn.smssdk.utils.SMSLog;

import com.galvovex.fontcreator.Logger;
import com.mob.tools.utils.R;

import org.json.JSONException;
import org.json.JSONObject;

class PwdSettingSmsErrorRunnable implements Runnable {
    final ActivityPwdSetting activity;
    final Object data;
    final int result;

    @Override
    public void run() {
        // -1 is SMSSDK.RESULT_COMPLETE
        if (result == -1) {
            Logger.logError("OauthSecondActivity", "result == SMSSDK.RESULT_COMPLETE");
        } else {
            // PwdSettingTickRunnable reads requesting on every tick, so from the next tick on the
            // send button is reset and unlocked.
            activity.requesting = true;
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            try {
                String detail = (new JSONObject(throwable.getMessage())).optString("detail");
                if (!TextUtils.isEmpty(detail)) {
                    Toast.makeText(activity, detail, 0).show();
                    return;
                }
            } catch (JSONException jsonexception) {
                // Non-JSON messages land here and go on to the resource fallback; an empty detail
                // does too.
                SMSLog.getInstance().w(jsonexception);
            }
            int stringRes = R.getStringRes(activity, "smssdk_network_error");
            if (stringRes > 0) {
                Toast.makeText(activity, stringRes, 0).show();
                return;
            }
        }
    }

    PwdSettingSmsErrorRunnable(ActivityPwdSetting activity, int result, Object data) {
        this.activity = activity;
        this.result = result;
        this.data = data;
    }
}
