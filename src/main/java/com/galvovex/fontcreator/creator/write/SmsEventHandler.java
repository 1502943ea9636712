/*
 * Routes SMS SDK events to the phone screen. Code-submission events go to handleSmsEvent,
 * code-request events go to handleSmsFailure, and any other event is ignored.
 */
package com.galvovex.fontcreator.creator.write;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

class SmsEventHandler extends EventHandler {
	final ActivityPhoneInfo activity;

	SmsEventHandler(ActivityPhoneInfo activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
			activity.handleSmsEvent(result, data);
		} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
			activity.handleSmsFailure(result, data);
		}
	}
}
