/*
 * Dismisses a dialog when its button is pressed and, if built with exitAfterConfirm true, then
 * finishes every activity in ActivityStack.
 */
package com.galvovex.fontcreator.util;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
	final boolean exitAfterConfirm;

	ExitOnClickListener(boolean exitAfterConfirm) {
		this.exitAfterConfirm = exitAfterConfirm;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		di.dismiss();
		if (exitAfterConfirm)
			ActivityStack.finishAll();
	}
}
