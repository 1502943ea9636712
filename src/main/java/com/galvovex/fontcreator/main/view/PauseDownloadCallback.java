/*
 * Cancel action for a download progress dialog. It logs a marker, stops the current user's
 * download of this item's font, and dismisses the owning view's loading dialog.
 */
package com.galvovex.fontcreator.main.view;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.main.download.Downloader;
import com.galvovex.fontcreator.model.UserSession;

class PauseDownloadCallback implements DialogBuilder.DialogCallback {
	final MainCreateMineView owner;
	final FontCreatingItem item;

	PauseDownloadCallback(MainCreateMineView paramMainCreateMineView, FontCreatingItem paramFontCreatingItem) {
		this.owner = paramMainCreateMineView;
		this.item = paramFontCreatingItem;
	}

	@Override
	public void onCancel() {
		Logger.logError("pauseDownloadGRZK", "--------------------");
		// The ziku id string is parsed with Integer.valueOf, so a non-numeric id throws before the
		// dialog is dismissed. The third argument is true, the same as in CancelDownloadCallback.
		Downloader.getInstance().stopDownload(UserSession.getInstance().getUserId(), Integer.valueOf(this.item.getZiku_id()).intValue(), true);
		this.owner.loadingDialog.dismiss();
	}
}
