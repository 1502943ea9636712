/*
 * Confirm handler of the delete dialog. It closes the dialog; with no network it shows a toast.
 * Otherwise it shows a loading dialog and asks MainLogic to delete this item's in-progress font
 * for the current user, and DeleteCallback receives the answer.
 */
package com.galvovex.fontcreator.main.view;

import android.content.DialogInterface;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.MainLogic;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.NetworkUtils;

class DeleteClickListener implements DialogInterface.OnClickListener {
	final DeleteDialogListener owner;

	DeleteClickListener(DeleteDialogListener paramDeleteDialogListener) {
		this.owner = paramDeleteDialogListener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		// Connectivity is checked against the application instance, while the toast uses the view
		// context reached through three owner hops.
		if (!NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance()))
			ToastUtil.showToast(this.owner.owner.owner.context,
					R.string.network_bad, ToastUtil.LENGTH_LONG);
		else {
			// DeleteResultRunnable dismisses this loading dialog once the result has been posted
			// to the UI thread.
			LoadingDialogHelper.getInstance().show(
					this.owner.owner.owner.context, "", true, false, null,
					null);
			MainLogic localFontDeleteApi = MainLogic.getInstance();
			int str1 = UserSession.getInstance().getUserId();
			String str2 = this.owner.owner.item.getZiku_id();
			DeleteCallback localDeleteCallback = new DeleteCallback(
					DeleteClickListener.this);
			localFontDeleteApi.deleteFontMaking(str1, str2, localDeleteCallback);
		}
	}
}
