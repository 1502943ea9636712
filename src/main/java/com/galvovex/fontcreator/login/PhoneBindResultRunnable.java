/*
 * Applies the result of a phone-binding request to the activity reached through
 * controller.runnable. It re-enables that activity's views, then shows one of three toasts chosen
 * by the success flag and response code, but only if the activity is still in ActivityStack.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.PhoneBindingResponse;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;

class PhoneBindResultRunnable implements Runnable {
    final boolean success;
    final PhoneBindingResponse response;
    final PhoneBindingController controller;

    @Override
    public void run() {
        // Views are unlocked before the stack check, so this happens even when no toast follows.
        controller.runnable.activity.setViewsEnabled(true);
        if (ActivityStack.containsActivity(controller.runnable.activity)) {
            // Code 0 with success means bound and -4 has its own message; a null response, a false
            // flag or any other code gets the generic failure toast.
            if (success && response != null && response.getCode() == 0) {
                ToastUtil.showToast(controller.runnable.activity, "\u624B\u673A\u53F7\u7ED1\u5B9A\u6210\u529F", 1);
                // Result code 9 goes back to whichever activity started this one for a result, and
                // then the screen closes.
                controller.runnable.activity.setResult(9);
                controller.runnable.activity.finish();
            } else if (success && response != null && response.getCode() == -4) {
                ToastUtil.showToast(controller.runnable.activity, "\u8BE5\u624B\u673A\u53F7\u5DF2\u7ECF\u88AB\u5176\u4ED6\u7528\u6237\u7ED1\u5B9A", 1);
            } else {
                ToastUtil.showToast(controller.runnable.activity, "\u624B\u673A\u53F7\u7ED1\u5B9A\u5931\u8D25", 1);
            }
        }
    }

    PhoneBindResultRunnable(PhoneBindingController controller, boolean success, PhoneBindingResponse response) {
        this.controller = controller;
        this.success = success;
        this.response = response;
    }
}
