/*
 * Handles the reply to the phone-binding update sent by VerifyCodeResultTask. It closes the shared
 * loading dialog, then either confirms the binding and finishes the phone screen or shows a
 * failure dialog.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.BindUnbindTelResult;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.TelBindCallback;

class BindTelCallback extends TelBindCallback {
	final VerifyCodeResultTask owner;

	BindTelCallback(VerifyCodeResultTask owner) {
		this.owner = owner;
	}

	@Override
	public void bindUnbindTelFinished(boolean success, String userId, BindUnbindTelResult result) {
		super.bindUnbindTelFinished(success, userId, result);
		// Any exception from the dialog or toast calls is printed and swallowed, so this callback
		// does not throw.
		try {
			LoadingDialogHelper.getInstance().dismiss();
			// Success is judged from the result alone; the success argument is not checked in this
			// branch.
			if (result != null && result.isSuccess()) {
				ToastUtil.showToast(owner.activity, "手机号码绑定成功", ToastUtil.LENGTH_LONG);
				owner.activity.sending = true;
				// Sets the static loaded flag on ActivityPersonalFontCreateDetail before the phone
				// screen finishes.
				ActivityPersonalFontCreateDetail.loaded = true;
				owner.activity.finish();
			} else {
				new NormalDialog.Builder(owner.activity).setTitleRes(R.string.tip_dlg_title)
						.setMessageRes(R.string.persinal_change_main_bindtel_failed,
								3)
						.setPositiveButtonRes(R.string.tip_dlg_ok,
								new ErrorDismissListener(this)).create()
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
