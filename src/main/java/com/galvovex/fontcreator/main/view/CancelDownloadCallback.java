/*
 * Cancel action for the progress dialog built by DownloadClickListener. It stops the current
 * user's download of the clicked item's font, then dismisses the owning view's loading dialog.
 */
package com.galvovex.fontcreator.main.view;

import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.main.download.Downloader;
import com.galvovex.fontcreator.model.UserSession;

class CancelDownloadCallback implements DialogBuilder.DialogCallback {
	final DownloadClickListener owner;

	CancelDownloadCallback(DownloadClickListener paramDownloadClickListener) {
		this.owner = paramDownloadClickListener;
	}

	@Override
	public void onCancel() {
		// The item's id is a String parsed with Integer.valueOf, so a non-numeric id throws before
		// dismiss runs.
		Downloader.getInstance().stopDownload(
				UserSession.getInstance().getUserId(),
				Integer.valueOf(this.owner.item.getZiku_id())
						.intValue(), true);
		this.owner.owner.loadingDialog.dismiss();
	}
}
