/*
 * Handles the verification-code result on the UI thread. On success it shows the loading dialog
 * and sends the update that binds the phone number to the current user, with BindTelCallback
 * handling the reply. On failure it prints the error and shows the wrong-code toast.
 */
package com.galvovex.fontcreator.creator.write;

import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.mob.tools.utils.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.model.ShareRequestManager;
import com.galvovex.fontcreator.model.UserSession;

class VerifyCodeResultTask implements Runnable {
	final ActivityPhoneInfo activity;
	final int event;
	final Object data;

	VerifyCodeResultTask(ActivityPhoneInfo activity, int event, Object data) {
		this.activity = activity;
		this.event = event;
		this.data = data;
	}

	@Override
	public void run() {
		if (event == SMSSDK.RESULT_COMPLETE) {
			// 验证成功，绑定手机
			LoadingDialogHelper.getInstance().show(activity, "", false, false, null, null);
			// The user id is turned into a string by joining it with an empty string; "0" is
			// passed as the third argument of the update.
			ShareRequestManager.getInstance().sendUpdate(
				UserSession.getInstance().getUserId() + "", activity.phoneNumber, "0",
				new BindTelCallback(this));
		} else {
			((Throwable) data).printStackTrace();
			// A lookup result of zero or less shows no toast.
			int resId = R.getStringRes(activity, "smssdk_virificaition_code_wrong");
			if (resId > 0) {
				Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
