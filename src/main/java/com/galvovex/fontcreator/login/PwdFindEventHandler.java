/*
 * Takes SMS SDK event callbacks and passes submit events to ActivityPwdFind.onSmsEvent and
 * code-request events to onFindEvent.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.EventHandler;

class PwdFindEventHandler extends EventHandler {
    final ActivityPwdFind activity;

    @Override
    public void afterEvent(int event, int result, Object data) {
        // 3: verification code submitted, 2: verification code requested
        if (event == 3) {
            activity.onSmsEvent(result, data);
        } else {
            // Any other event number is dropped.
            if (event == 2) {
                activity.onFindEvent(result, data);
                return;
            }
        }
    }

    PwdFindEventHandler(ActivityPwdFind activity) {
        this.activity = activity;
    }
}
