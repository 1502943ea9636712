package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.main.download.DownloadManager;
import com.galvovex.fontcreator.model.UserSession;

/**
 * Cancel button of the confirm-download progress dialog.
 */
class CancelDownloadCallback implements DialogBuilder.DialogCallback {
	final ConfirmDownloadListener parent;

	CancelDownloadCallback(ConfirmDownloadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAction() {
		// 暂停下载
		DownloadManager.getInstance().setPaused(UserSession.getInstance().getUserId(), Integer.valueOf(parent.item.getZiku_id()), true);

		parent.owner.dialog.dismiss();
	}

}
