/*
 * Checks the protocol page's HTTP status. On the UI thread it then shows a server error for any
 * code other than 200, or loads the page.
 */
package com.galvovex.fontcreator.creator.write;

class ProtocolCheckTask implements Runnable {
	final ActivityAgreementJumpPhoneNumberH5Show activity;

	ProtocolCheckTask(ActivityAgreementJumpPhoneNumberH5Show activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int statusCode = activity.checkUrl("http://app.example/proto/protocol.html");
		if (statusCode != 200) {
			activity.runOnUiThread(new ShowServerErrorRunnable(this));
		} else {
			activity.runOnUiThread(new ProtocolLoadTask(this));
		}
	}
}
