/*
 * Click handler that closes the dialog it was given and changes nothing on the writing screen.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final ActivityPersonalFontCreateWriting writing;
	final Dialog dialog;

	DialogDismissClickListener(ActivityPersonalFontCreateWriting writing, Dialog dialog) {
		this.writing = writing;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
