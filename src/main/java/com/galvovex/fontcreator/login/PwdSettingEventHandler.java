/*
 * Takes SMS SDK event callbacks for ActivityPwdSetting and passes submit events to onSmsEvent and
 * code-request events to onStatusEvent.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.EventHandler;

class PwdSettingEventHandler extends EventHandler {
    final ActivityPwdSetting activity;

    @Override
    public void afterEvent(int event, int result, Object data) {
        // 3: verification code submitted, 2: verification code requested
        if (event == 3) {
            activity.onSmsEvent(result, data);
        } else {
            // Any other event number is ignored.
            if (event == 2) {
                activity.onStatusEvent(result, data);
                return;
            }
        }
    }

    PwdSettingEventHandler(ActivityPwdSetting activity) {
        this.activity = activity;
    }
}
