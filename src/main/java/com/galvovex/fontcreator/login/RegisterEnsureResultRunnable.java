/*
 * Acts on the registration response on the UI thread. Code 0 starts the account-detail request and
 * logs an event. Code -1 shows the registered dialog. Anything else shows a network-error toast.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;

class RegisterEnsureResultRunnable implements Runnable {

    final RegisterEnsureCallback callback;
    final boolean success;
    final PhoneRegisterResponse response;

    RegisterEnsureResultRunnable(RegisterEnsureCallback callback, boolean success,
            PhoneRegisterResponse response) {
        this.callback = callback;
        this.success = success;
        this.response = response;
    }

    public void run() {
        // If the activity has left the stack, the only action is to re-enable the inputs.
        if (!ActivityStack.containsActivity(callback.activity)) {
            callback.activity.setInputsEnabled(true);
        } else if (success && response != null && response.getCode() == 0) {
            // parseInt throws if user_id is not numeric. The inputs stay disabled while the detail
            // request is running.
            callback.activity.requestAccountInfo(Integer.parseInt(response.getData().user_id));
            EventTracker.reportEvent(callback.activity, null, 93);
        } else if (success && response != null && response.getCode() == -1) {
            // The dialog uses the phone stored on the activity, and the form is enabled again so
            // the user can change it.
            callback.activity.showRegisteredDialog(callback.activity.phone);
            callback.activity.setInputsEnabled(true);
        } else {
            callback.activity.setInputsEnabled(true);
            ToastUtil.showToast(callback.activity, R.string.network_bad, 0);
        }
    }
}
