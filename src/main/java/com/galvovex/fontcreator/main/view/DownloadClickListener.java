/*
 * Confirm handler that starts downloading an item's font. It builds a progress dialog, chooses a
 * download record, hands that record to the owning view's startDownload, and then saves the item
 * picture in the background. A stored record is used only when the font's temp zip is already on
 * disk; otherwise, or when no record is stored, a fresh record is built from the item and starts
 * at size 0. The chosen record stays in owner.downloadInfo, where DownloadPicSaveRunnable later
 * reads its font id.
 */
package com.galvovex.fontcreator.main.view;

import android.content.DialogInterface;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.commbean.GRZK_Download_Info;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.model.UserSession;

import java.io.File;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final MainCreateMineView owner;
	final FontCreatingItem item;

	DownloadClickListener(MainCreateMineView paramMainCreateMineView, FontCreatingItem paramFontCreatingItem) {
		this.owner = paramMainCreateMineView;
		this.item = paramFontCreatingItem;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		this.owner.downloadInfo = new GRZK_Download_Info();
		this.owner.downloadInfo.setCurrent_size(0);
		this.owner.downloadInfo.method = 0;
		this.owner.downloadInfo.setFont_id(Integer
				.valueOf(this.item.getZiku_id()));
		this.owner.downloadInfo.setPath(this.item.getContour_url());
		this.owner.downloadInfo.setUser_id(UserSession
				.getInstance().getUserId());
		this.owner.downloadInfo.setDate(this.item.getDate());
		this.owner.downloadInfo.setTotal_size(0);

		// The dialog is built non-cancelable. Its cancel action, CancelDownloadCallback, stops
		// this font's download and dismisses the dialog.
		this.owner.loadingDialog = new DialogBuilder.Builder(
				this.owner.context)
				.setCancelable(false)
				.setType(3)
				.setCallback(new CancelDownloadCallback(DownloadClickListener.this)).build();
		this.owner.loadingDialog.setShowProgress(true);

		// Progress is reset to 0 only when this call is the one that shows the dialog.
		if (!this.owner.loadingDialog.isShowing()) {
			this.owner.loadingDialog.show();
			this.owner.loadingDialog.setProgress(0);
		}
		this.owner.pendingItem = this.item;
		this.owner.downloadInfo = null;
		File localFile = new File(
				GlyphFiles.getGrzkTempZipPath(this.item.getZiku_id()));
		// Example: for font id 12 whose temp zip exists, the stored record for this user and id 12
		// is loaded, and its current size may be non-zero. Without the file, downloadInfo stays
		// null.
		if (localFile.exists()) {
			this.owner.downloadInfo = UserFontDatabase.databaseName().getDownloadInfo(
					UserSession.getInstance().getUserId(),
					Integer.valueOf(this.item.getZiku_id())
							.intValue());
		}
		// This branch covers both a missing temp file and a missing stored record. The new record
		// starts with method 0, both sizes at 0, and the contour URL as its path.
		if (this.owner.downloadInfo == null) {
			this.owner.downloadInfo = new GRZK_Download_Info();
			this.owner.downloadInfo.setCurrent_size(0);
			this.owner.downloadInfo.method = 0;
			this.owner.downloadInfo.setFont_id(Integer
					.valueOf(this.item.getZiku_id()));
			this.owner.downloadInfo.setPath(this.item
					.getContour_url());
			this.owner.downloadInfo.setUser_id(UserSession
					.getInstance().getUserId());
			this.owner.downloadInfo.setDate(this.item.getDate());
			this.owner.downloadInfo.setTotal_size(0);
		}
		this.owner.startDownload(this.owner.downloadInfo);

		// The picture is saved only when the picture string is non-empty. The saver names the file
		// after owner.downloadInfo's font id, which has just been set.
		if ((this.item.getZiku_pic() != null)
				&& (this.item.getZiku_pic().length() > 0)) {
			ThreadPoolManager.getInstance().execute(new DownloadPicSaveRunnable(DownloadClickListener.this));
		}
	}
}
