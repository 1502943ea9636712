/*
 * Routes SMS SDK events to ActivityVerifyPhoneNum, passing on the result and data unchanged.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.EventHandler;

class VerifySmsEventHandler extends EventHandler {
    VerifySmsEventHandler(ActivityVerifyPhoneNum activity) {
        this.activity = activity;
    }

    // 3: code submitted for verification, 2: code requested
    public void afterEvent(final int event, final int result, final Object data) {
        // Only events 3 and 2 are forwarded. Every other event value is silently dropped.
        if (event == 3) {
            activity.handleSmsEvent(result, data);
        }
        else if (event == 2) {
            activity.handleSmsResult(result, data);
        }
    }

    final ActivityVerifyPhoneNum activity;
}
