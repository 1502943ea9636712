/*
 * Confirm button of the profile-load failure dialog: it dismisses the dialog and finishes
 * ActivityPersonal through the runnable's callback, so the screen closes.
 */
package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final PersonalDetailRunnable runnable;

	FinishOnClickListener(PersonalDetailRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		runnable.callback.personalActivity.finish();
	}
}
