/*
 * UI-thread handler for a delete result. It closes the loading dialog and then chooses a toast
 * from the outcome; on success it also raises app-wide refresh signals. The response's result
 * string decides the case: "0" means success, "2" and "3" each show a specific refusal, and a
 * failed call or a null response shows a generic failure toast.
 */
package com.galvovex.fontcreator.main.view;

import android.content.Intent;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;

class DeleteResultRunnable implements Runnable {
	final DeleteCallback owner;
	final boolean paramBoolean;
	final CommRequestResponse paramCommRequestResponse;

	DeleteResultRunnable(DeleteCallback paramDeleteCallback, boolean paramBoolean,
                         CommRequestResponse paramCommRequestResponse) {
		this.owner = paramDeleteCallback;
		this.paramBoolean = paramBoolean;
		this.paramCommRequestResponse = paramCommRequestResponse;
	}

	@Override
	public void run() {
		try {
			LoadingDialogHelper.getInstance().dismiss();
			// Success needs three things at once: a true call flag, a non-null response and a
			// result equal to "0". A null result field throws, the outer catch prints it, and no
			// toast is shown.
			if (this.paramBoolean && this.paramCommRequestResponse != null
					&& this.paramCommRequestResponse.result.equals("0")) {
				ToastUtil.showToast(
						this.owner.owner.owner.owner.owner.context, "删除成功",
						ToastUtil.LENGTH_LONG);
				// A failure to set the refresh flag or send the broadcasts is logged and does not
				// undo the success toast.
				try {
					// The static needRefresh flag and the two broadcasts, one for the message list
					// and one for the font list, tell other screens to reload.
					ActivityMain.needRefresh = true;
					Intent localIntent = new Intent();
					localIntent
							.setAction("com.galvovex.fontcreator.UPDATE_MESSAGE_LIST");
					this.owner.owner.owner.owner.owner.context
							.sendBroadcast(localIntent);
					this.owner.owner.owner.owner.owner.context
							.sendBroadcast(new Intent("com.galvovex.fontcreator.UPDATE_FONT_LIST"));
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			} else if (this.paramBoolean
					&& this.paramCommRequestResponse != null) {
				// "2" gives the font-is-being-generated refusal and "3" the font-already-generated
				// refusal. Any other result from a completed call shows no toast, although the
				// loading dialog has already closed.
				if (this.paramCommRequestResponse.result.equals("2"))
					ToastUtil.showToast(
							this.owner.owner.owner.owner.owner.context, "字体生成中，无法删除",
							ToastUtil.LENGTH_LONG);
				else if (this.paramCommRequestResponse.result
						.equals("3"))
					ToastUtil.showToast(
							this.owner.owner.owner.owner.owner.context, "该字体已生成，无法删除",
							ToastUtil.LENGTH_LONG);
			} else
				ToastUtil.showToast(this.owner.owner.owner.owner.owner.context,
						"删除失败", ToastUtil.LENGTH_LONG);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
