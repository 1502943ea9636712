/*
 * Acts on the phone-binding check on the UI thread, after closing the loading dialog. A failed or
 * empty reply shows a tip dialog, and so does an already-bound number. An unbound number starts
 * SMS verification, and any other result shows the server's error text.
 */
package com.galvovex.fontcreator.creator.write;

import cn.smssdk.SMSSDK;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.TelCheckResult;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class TelCheckResultTask implements Runnable {
	final TelCheckCallback owner;
	final boolean success;
	final TelCheckResult result;

	TelCheckResultTask(TelCheckCallback owner, boolean success, TelCheckResult result) {
		this.owner = owner;
		this.success = success;
		this.result = result;
	}

	@Override
	public void run() {
		LoadingDialogHelper.getInstance().dismiss();
		// A null result is treated the same as a failed request, which also keeps the later
		// branches from reading a null result.
		if (!success || result == null) {
			new NormalDialog
					.Builder(owner.activity)
					.setTitleRes(R.string.tip_dlg_title)
					.setMessageRes(R.string.sms_server_error,
							3)
					.setPositiveButtonRes(R.string.tip_dlg_ok,
							new DismissDialogListenerA(this)).create()
					.show();
		} else if (result.isBinded()) {
			// 已绑定
			new NormalDialog.Builder(owner.activity)
					.setTitleRes(R.string.tip_dlg_title)
					.setMessageRes(R.string.sms_telrepeat,
							3)
					.setPositiveButtonRes(R.string.tip_dlg_ok,
							new DismissDialogListenerB2(this)).create().show();
		} else if (result.isNotBinded()) {
			// 未绑定，开始验证
			owner.activity.sending = false;
			// Requests a code for the number with the +86 prefix; the SDK's replies go to the
			// screen's sendHandler.
			SMSSDK.getVerificationCode("+86", owner.activity.phoneNumber, owner.activity.sendHandler);
			// After the request is made, the send text and phone field are locked and codeSent
			// records that a code was requested.
			owner.activity.sendCodeText.setEnabled(false);
			owner.activity.phoneEdit.setEnabled(false);
			owner.activity.codeSent = true;
		} else {
			new NormalDialog.Builder(owner.activity).setTitleRes(R.string.tip_dlg_title)
					.setMessage(result.getErrorInfo(), 3)
					.setPositiveButtonRes(R.string.tip_dlg_ok, new DismissDialogListenerC2(this))
					.create().show();
		}
	}
}
