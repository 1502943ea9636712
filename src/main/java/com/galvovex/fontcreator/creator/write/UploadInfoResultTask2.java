/*
 * Handles, on the UI thread, the reply to posting the font's create info. If the writeView dialog
 * is showing, it is closed half a second later. A result of 0 requests the font status again and
 * shows a tip dialog, and results 1 and 2 show upload-failure toasts. Network and return errors
 * are reported otherwise.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Handler;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.commview.FontTipDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

class UploadInfoResultTask2 implements Runnable {
	final CreateInfoCallback owner;
	final boolean success;
	final PersonalFontCreatePostAliyunCreateInfoResult result;
	final boolean showError;

	UploadInfoResultTask2(CreateInfoCallback owner, boolean success, PersonalFontCreatePostAliyunCreateInfoResult result, boolean showError) {
		this.owner = owner;
		this.success = success;
		this.result = result;
		this.showError = showError;
	}

	@Override
	public void run() {
		// new Handler() binds to the calling thread's looper, so this must run on a thread that
		// has one, such as the UI thread.
		if (owner.activity.writeView != null && owner.activity.writeView.isShowing()) {
			new Handler().postDelayed(
				new DismissDialogTask2(this),
				500);
		}
		if (success) {
			if (result != null) {
				// getResult is parsed as an integer. A value other than 0, 1 or 2 matches no case
				// and shows nothing, and a non-numeric value throws NumberFormatException.
				switch (Integer.valueOf(result.getResult())) {
				case 0:
					// The fresh status is delivered through the screen's dataCallback, before the
					// tip dialog is shown.
					FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(owner.activity.fontId, true, owner.activity.dataCallback);
					new FontTipDialog.Builder(owner.activity)
							.setPositiveButton(
									"确定",
									new ConfirmDismissListener3(this))
							.setCloseButton(new CancelDismissListener(this)).setCancelable2(false)
							.create().show();
					break;
				case 1:
					ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
					break;
				case 2:
					ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_upload_info_server_failed, ToastUtil.LENGTH_LONG);
					break;
				}
			} else {
				if (showError) {
					ToastUtil.showToast(owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
				}
			}
		} else {
			ToastUtil.showToast(owner.activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
		}
	}
}
