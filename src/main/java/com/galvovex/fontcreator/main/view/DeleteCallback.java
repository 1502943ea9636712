/*
 * Result callback for the delete request that DeleteClickListener sends. After the base class
 * handles the result, it reposts the success flag and the response to the UI thread as a
 * DeleteResultRunnable.
 */
package com.galvovex.fontcreator.main.view;

import android.app.Activity;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.main.MainResultCallback;

class DeleteCallback extends MainResultCallback {
	final DeleteClickListener owner;

	DeleteCallback(DeleteClickListener paramDeleteClickListener) {
		this.owner = paramDeleteClickListener;
	}

	@Override
	public void onDeleteResult(boolean paramBoolean, CommRequestResponse paramCommRequestResponse) {
		super.onDeleteResult(paramBoolean, paramCommRequestResponse);
		// The context is reached through four owner hops and cast to Activity. Any failure here is
		// printed, and no UI update follows.
		try {
			((Activity) this.owner.owner.owner.owner.context)
					.runOnUiThread(new DeleteResultRunnable(DeleteCallback.this,
							paramBoolean, paramCommRequestResponse));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
