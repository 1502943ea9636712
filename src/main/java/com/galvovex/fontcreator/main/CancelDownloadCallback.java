/*
 * Cancel callback for the download dialog built by ConfirmDownloadListener. It stops this font's
 * download for the current user and dismisses the adapter's dialog.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.main.download.Downloader;
import com.galvovex.fontcreator.model.UserSession;

class CancelDownloadCallback implements DialogBuilder.DialogCallback {
	final ConfirmDownloadListener parent;

	CancelDownloadCallback(ConfirmDownloadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
		// 暂停下载
		Downloader.getInstance().stopDownload(UserSession.getInstance().getUserId(), Integer.valueOf(parent.item.getZiku_id()), true);

		parent.owner.dialog.dismiss();
	}

}
