/*
 * SMS SDK event hook. It forwards event code 3 to the binding activity's onSmsEvent and code 2 to
 * onBindEvent, passing result and data unchanged; other codes are ignored.
 */
package com.galvovex.fontcreator.login;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {
    final ActivityPhoneNumBinding activity;

    SmsEventHandler(ActivityPhoneNumBinding activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        if (event == 3) {
            this.activity.onSmsEvent(result, data);
        } else if (event == 2) {
            this.activity.onBindEvent(result, data);
        }

    }
}
