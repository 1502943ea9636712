/*
 * Runnable that saves one download record through the UserFontDatabase singleton, passing true as
 * the second argument. DownloadManager.downloadInfo runs it on a new thread.
 */
package com.galvovex.fontcreator.main.download;

import com.galvovex.fontcreator.commbean.GRZK_Download_Info;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;

class DownloadInfoTask implements Runnable {
	final DownloadManager owner;
	final GRZK_Download_Info downloadInfo;

	DownloadInfoTask(DownloadManager paramDownloadManager, GRZK_Download_Info paramGRZK_Download_Info) {
		this.owner = paramDownloadManager;
		this.downloadInfo = paramGRZK_Download_Info;
	}

	@Override
	public void run() {
		UserFontDatabase.databaseName().saveDownloadInfo(this.downloadInfo, true);
	}
}
