/*
 * Shows the outcome of posting the create info on the UI thread. A wait dialog that is still
 * showing is closed after a 500 ms delay. A failed request shows the bad-network toast, and a
 * successful one with no result shows an error toast only if showErrorToast is set. Result codes
 * 0, 1 and 2 pick either a status refresh with a tip dialog or one of two failure toasts.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Handler;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.commview.FontTipDialog;
import com.galvovex.fontcreator.commview.ToastUtil;

class PostCreateInfoResultHandler implements Runnable {

	final PostCreateInfoListener owner;
	final boolean success;
	final PersonalFontCreatePostAliyunCreateInfoResult result;
	final boolean showErrorToast;

	PostCreateInfoResultHandler(PostCreateInfoListener paramPostCreateInfoListener, boolean paramBoolean1, PersonalFontCreatePostAliyunCreateInfoResult paramPersonalFontCreatePostAliyunCreateInfoResult, boolean paramBoolean2) {
		this.owner = paramPostCreateInfoListener;
		this.success = paramBoolean1;
		this.result = paramPersonalFontCreatePostAliyunCreateInfoResult;
		this.showErrorToast = paramBoolean2;
	}

	@Override
	public void run() {
		if ((this.owner.activity.waitDialog != null) && (this.owner.activity.waitDialog.isShowing())) {
			// new Handler() binds to the calling thread's looper, which here is the UI thread this
			// runnable was posted to.
			new Handler().postDelayed(new DismissProgressTask(this), 500L);
		}
		if (this.success) {
			if (this.result == null) {
				if (this.showErrorToast) {
					ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
				}
			} else {
				// Codes other than 0, 1 or 2 fall through the switch with no action.
				switch (Integer.valueOf(this.result.getResult()).intValue()) {
				case 0:
					// Code 0 asks the status manager to refresh this font's status with the
					// activity's refreshCallback before the tip dialog opens.
					FontCreateStatusManager.getInstance().getAliyunCreateFontStatusFromServer(this.owner.activity.fontId, true, this.owner.activity.refreshCallback);
					new FontTipDialog.Builder(this.owner.activity).setPositiveButton("确定", new ConfirmDismissListener2(this)).setCloseButton(new ConfirmDismissListener(this)).setCancelable2(false).create().show();
					break;
				case 1:
					ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
					break;
				case 2:
					ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_upload_info_server_failed, ToastUtil.LENGTH_LONG);
				}
			}
		} else {
			ToastUtil.showToast(this.owner.activity, R.string.network_bad, ToastUtil.LENGTH_LONG);
		}
	}
}
