/*
 * Applies a success flag and a PersonalDetailInfo result to the personal activity: it closes the
 * loading dialog, then either binds the info or shows a failure dialog.
 */
package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.commbean.PersonalDetailInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;

class PersonalDetailRunnable implements Runnable {
	final ActivityPersonalCallback callback;
	final boolean succeeded;
	final PersonalDetailInfo result;

	PersonalDetailRunnable(ActivityPersonalCallback personalCallback, boolean succeeded, PersonalDetailInfo result) {
		this.callback = personalCallback;
		this.succeeded = succeeded;
		this.result = result;
	}

	@Override
	public void run() {
		LoadingDialogHelper.getInstance().dismiss();
		// A null result counts as failure even when succeeded is true, so bindDetailInfo never
		// sees a null detailInfo.
		if (succeeded && result != null) {
			callback.personalActivity.detailInfo = result;
			callback.personalActivity.bindDetailInfo();
			return;
		}
		// Not cancelable, so the dialog closes only through the positive button's
		// FinishOnClickListener.
		new NormalDialog.Builder(callback.personalActivity).setTitle("提示").setMessage("个人信息获取失败，请稍候再进行查看", 3)
				.setPositiveButton("好的", new FinishOnClickListener(this)).setCancelable(false).create().show();

	}
}
