/*
 * Acts on the phone check for registration on the UI thread. Code 0 continues to
 * ActivityRegisterEnsure, code -1 shows the registered dialog, and any other outcome shows a retry
 * toast.
 */
package com.galvovex.fontcreator.login;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;

class RegisterResultRunnable implements Runnable {

    final RegisterSendCallback callback;
    final boolean success;
    final PhoneRegisterResponse response;

    RegisterResultRunnable(RegisterSendCallback callback,
            boolean success,
            PhoneRegisterResponse response) {
        this.callback = callback;
        this.success = success;
        this.response = response;
    }

    public void run() {
        // A result that arrives after the activity has left ActivityStack is ignored completely.
        if (ActivityStack.containsActivity(callback.activity)) {
            // Inputs are re-enabled before the branches, so every outcome leaves the form usable.
            callback.activity.setInputsEnabled(true);
            if (success && response != null && response.getCode() == 0) {
                // The phone comes from the callback and is passed under the "phone" extra.
                callback.activity.startActivity((new Intent(callback.activity, com.galvovex.fontcreator.login.ActivityRegisterEnsure.class))
                        .putExtra("phone", callback.phone));
            } else if (success && response != null && response.getCode() == -1) {
                callback.activity.showRegisteredDialog(callback.phone);
            } else {
                ToastUtil.showToast(callback.activity, "手机号验证失败，请重试！", 1);
            }
        }
    }
}
