/*
 * Dialog cancel callback that pauses an item's download. It logs the pause, stops the download for
 * the current user and that item's font id, then dismisses the adapter's dialog, which must
 * already be set.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.main.download.Downloader;
import com.galvovex.fontcreator.model.UserSession;

class PauseDownloadCallback implements DialogBuilder.DialogCallback {
	final MyFontListAdapter owner;
	final FontCreatingItem item;

	PauseDownloadCallback(MyFontListAdapter owner, FontCreatingItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onCancel() {
		Logger.logError("pauseDownloadGRZK", "--------------------");
		// 暂停下载
		Downloader.getInstance().stopDownload(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()), true);
		owner.dialog.dismiss();
	}

}
