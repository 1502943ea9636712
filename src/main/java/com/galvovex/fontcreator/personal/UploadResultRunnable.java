/*
 * Handles the avatar upload result on the UI thread, first dismissing the loading dialog. A
 * request that did not complete shows the failed-tip dialog. A response that is null or reports no
 * success shows the upload-failed dialog. Otherwise a success toast appears and ActivityPersonal's
 * headImage shows pendingBitmap. detailInfo.user_img_url is not updated here, so the stored URL
 * stays old until the next detail reload.
 */
package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

class UploadResultRunnable implements Runnable {

	final ActivityPersonalCallback callback;
	final boolean succeeded;
	final CommRequestResponse response;

	UploadResultRunnable(ActivityPersonalCallback personalCallback, boolean succeeded, CommRequestResponse response) {
		this.callback = personalCallback;
		this.succeeded = succeeded;
		this.response = response;
	}

	@Override
	public void run() {
		LoadingDialogHelper.getInstance().dismiss();
		// A request that did not complete is checked first, before the response is looked at.
		if (!succeeded) {
			new NormalDialog.Builder(callback.personalActivity).setTitleRes(R.string.persinal_change_main_uploadheadfailed)
					.setMessageRes(R.string.persinal_change_main_updoadfailedtip, 3).setPositiveButtonRes(R.string.tip_dlg_ok, new UploadFailedDismissListener(this))
					.setCancelable(false).create().show();
			return;
		}
		// The request completed, but a missing or unsuccessful response still counts as a failed
		// upload.
		if (response == null || !response.isSuccess()) {
			new NormalDialog.Builder(callback.personalActivity).setTitleRes(R.string.persinal_change_main_uploadheadfailed).setMessageRes(R.string.persinal_change_main_uploadfailed, 3)
					.setPositiveButtonRes(R.string.tip_dlg_ok, new UploadErrorDismissListener(this)).setCancelable(false).create().show();
			return;
		}
		ToastUtil.showToast(callback.personalActivity, R.string.persinal_change_main_uploadhead_success, ToastUtil.LENGTH_LONG);
		// Shows the bitmap kept when the upload started, not an image from the server, so the new
		// avatar appears at once.
		callback.personalActivity.headImage.setImageBitmap(callback.personalActivity.pendingBitmap);
	}

}
