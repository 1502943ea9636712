/*
 * Sends SMS SDK events to ActivityChangeTel. Event 3 goes to showSmsResult and event 2 to
 * showSmsError, each with the raw result and data; other events are ignored.
 */
package com.galvovex.fontcreator.personal;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler {

	final ActivityChangeTel changeTelActivity;

	SmsEventHandler(ActivityChangeTel changeTelActivity) {
		this.changeTelActivity = changeTelActivity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		if (event == 3) {
			changeTelActivity.showSmsResult(result, data);
		}
		else if (event == 2) {
			changeTelActivity.showSmsError(result, data);
		}
	}
}
