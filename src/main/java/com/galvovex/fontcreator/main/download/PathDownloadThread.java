/*
 * Thread that logs the path of a download record and then calls the owning Downloader's
 * downloadFont with that record's font id and path, on this thread rather than the caller's.
 */
package com.galvovex.fontcreator.main.download;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.GRZK_Download_Info;

class PathDownloadThread extends Thread {
	final Downloader owner;
	final GRZK_Download_Info downloadInfo;

	PathDownloadThread(Downloader paramDownloader, GRZK_Download_Info paramGRZK_Download_Info) {
		this.owner = paramDownloader;
		this.downloadInfo = paramGRZK_Download_Info;
	}

	@Override
	public void run() {
		Logger.logError("", "grzk.getPath()=" + this.downloadInfo.getPath());
		this.owner.downloadFont(this.downloadInfo.getFont_id(), this.downloadInfo.getPath());
	}
}
