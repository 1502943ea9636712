/*
 * Click handler that resets the writing screen's counters and saves the current writing. It makes
 * sure the font-name image exists, then asks the status manager for the upload path, reports event
 * 53 and closes the dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.app.Dialog;
import android.view.View;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.EventTracker;

import java.io.File;

class CreateFontClickListener implements View.OnClickListener {
	final ActivityPersonalFontCreateWriting writing;
	final Dialog dialog;

	CreateFontClickListener(ActivityPersonalFontCreateWriting writing, Dialog dialog) {
		this.writing = writing;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {

		writing.cancelCount = 0;
		writing.pendingIndex = -1;
		writing.saveCurrentWriting();
		writing.savePath = GlyphFiles.getFontNamePngPath(writing.fontId + "");

		File saveFile = new File(writing.savePath);
		// If the image is missing or is not a regular file, generateDefaultFontPic is posted to
		// the UI thread. The upload-path request below is still sent without waiting for it.
		if (!saveFile.exists() || !saveFile.isFile()) {
			writing.runOnUiThread(new ReloadRunnable(this));
		}
		FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession.getInstance().getUserId(), writing.fontId, true, writing.saveCallback);
		EventTracker.reportEvent(writing, null, 53);
		dialog.dismiss();
	}
}
