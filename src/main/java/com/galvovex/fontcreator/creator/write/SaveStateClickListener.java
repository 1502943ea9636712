/*
 * Click handler that saves the current writing and stores currentState and charIndex in shared
 * preferences, then closes the dialog and finishes the screen.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Dialog;
import android.view.View;

import com.galvovex.fontcreator.util.SharedPrefsUtil;

class SaveStateClickListener implements View.OnClickListener {
	final ActivityPersonalFontCreateWriting writing;
	final Dialog dialog;

	SaveStateClickListener(ActivityPersonalFontCreateWriting writing, Dialog dialog) {
		this.writing = writing;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		writing.saveCurrentWriting();
		// Keys join fontId, a fixed name and userId; for example, font 12 and user 34 give
		// "12local_current_state34".
		SharedPrefsUtil.putInt(writing, writing.fontId + "local_current_state" + writing.userId,
			writing.currentState);
		SharedPrefsUtil.putInt(writing, writing.fontId + "local_char_index" + writing.userId,
			writing.charIndex);
		dialog.dismiss();
		writing.finish();
	}
}
