/*
 * Click handler that confirms a font download. It shows a progress dialog whose cancel action
 * stops the download, chooses a download record, calls the adapter's startDownload, and saves a
 * non-empty cover picture in the background. It sets the adapter's downloadInfo, dialog and
 * selectedItem fields; CancelDownloadCallback later reads dialog, and DownloadPicSaveRunnable
 * reads downloadInfo.
 */
package com.galvovex.fontcreator.main;

import android.content.DialogInterface;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.commbean.GRZK_Download_Info;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.view.DialogBuilder;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.ThreadPoolManager;

import java.io.File;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	final MyFontListAdapter owner;
	final FontCreatingItem item;

	ConfirmDownloadListener(MyFontListAdapter owner, FontCreatingItem item) {
		this.owner = owner;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.downloadInfo = new GRZK_Download_Info();
		owner.downloadInfo.setCurrent_size(0);
		owner.downloadInfo.method = 0;
		owner.downloadInfo.setFont_id(Integer.valueOf(item.getZiku_id()));
		owner.downloadInfo.setPath(item.getContour_url());
		owner.downloadInfo.setUser_id(UserSession.getInstance().getUserId());
		owner.downloadInfo.setDate(item.getDate());
		owner.downloadInfo.setTotal_size(0);

		// The dialog's callback is CancelDownloadCallback, which stops this font's download and
		// dismisses the dialog.
		owner.dialog = new DialogBuilder.Builder(owner.context).setCancelable(false).setStyle(3).setCallback(new CancelDownloadCallback(this)).build();
		owner.dialog.setCancelEnabled(true);
		if (!owner.dialog.isShowing()) {
			owner.dialog.show();
			owner.dialog.setProgress(0);
		}

		owner.selectedItem = item;

		// 如果本地已有下载的临时文件，则读取已保存的下载信息
		owner.downloadInfo = null;

		// The saved record is read from the database only when the temp zip exists. If there is no
		// file or no saved record, a fresh record with current and total size 0 is built below.
		String grzk_zip_path = GlyphFiles.getGrzkTempZipPath(item.getZiku_id());
		File f = new File(grzk_zip_path);
		if (f.exists()) {
			owner.downloadInfo = UserFontDatabase.databaseName().getDownloadInfo(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()));
		}
		if (owner.downloadInfo == null) {
			owner.downloadInfo = new GRZK_Download_Info();
			owner.downloadInfo.setCurrent_size(0);
			owner.downloadInfo.method = 0;
			owner.downloadInfo.setFont_id(Integer.valueOf(item.getZiku_id()));
			owner.downloadInfo.setPath(item.getContour_url());
			owner.downloadInfo.setUser_id(UserSession.getInstance().getUserId());
			owner.downloadInfo.setDate(item.getDate());
			owner.downloadInfo.setTotal_size(0);
		}

		// 自动下载
		owner.startDownload(owner.downloadInfo);

		// 下载默认封面小图
		if (item.getZiku_pic() != null && item.getZiku_pic().length() > 0) {
			// The cover task is queued after downloadInfo is set, because it reads downloadInfo's
			// font id when it runs.
			ThreadPoolManager.getInstance().execute(new DownloadPicSaveRunnable(this));
		}
	}
}
