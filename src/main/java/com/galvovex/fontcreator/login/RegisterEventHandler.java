/*
 * Takes SMS SDK event callbacks for ActivityRegister and passes submit events to handleSmsEvent
 * and code-request events to handleSmsResult.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.EventHandler;

class RegisterEventHandler extends EventHandler {
    final ActivityRegister activity;

    @Override
    public void afterEvent(int event, int result, Object data) {
        // 3: verification code submitted, 2: verification code requested
        if (event == 3) {
            activity.handleSmsEvent(result, data);
        } else {
            // Any other event number is dropped.
            if (event == 2) {
                activity.handleSmsResult(result, data);
                return;
            }
        }
    }

    RegisterEventHandler(ActivityRegister activity) {
        this.activity = activity;
    }
}
