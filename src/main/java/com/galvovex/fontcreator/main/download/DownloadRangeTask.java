/*
 * Runnable that asks UserFontDatabase to update the font state for one font over the range start
 * to end. DownloadManager.downloadRange runs it on its own thread.
 */
package com.galvovex.fontcreator.main.download;

import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;

class DownloadRangeTask implements Runnable {
	final DownloadManager owner;
	final int start;
	final int end;
	final int fontId;

	/**
	 * The arguments arrive in the order start, end, fontId, not in the fontId-first order of
	 * downloadRange.
	 */
	DownloadRangeTask(DownloadManager paramDownloadManager, int paramInt1, int paramInt2, int paramInt3) {
		this.owner = paramDownloadManager;
		this.start = paramInt1;
		this.end = paramInt2;
		this.fontId = paramInt3;
	}

	@Override
	public void run() {
		UserFontDatabase.databaseName().updateFontState(this.start, this.end, this.fontId);
	}
}
