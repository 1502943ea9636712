/*
 * Checks free space on writable external storage against two thresholds, and one of the checks
 * shows a blocking dialog when it fails.
 */
package com.galvovex.fontcreator.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.NormalDialog;

public class StorageUtil {

	public static boolean checkSpaceOrAlert(Context context, boolean forExit) {

		String path = getExternalStoragePath();
		// 至少需要 15MB 可用空间
		boolean ok = (path != null && getAvailableBytes(path) > 15728640L);
		if (!ok) {
			NormalDialog.Builder builder = new NormalDialog.Builder(context);
			// The dialog cannot be cancelled; its OK button dismisses it and, when forExit is
			// true, finishes all activities.
			builder.setTitleRes(R.string.tip_dlg_title).setMessageRes(R.string.alert_external_storage_unavaliable, 3)
					.setPositiveButtonRes(R.string.str_ok, new ExitOnClickListener(forExit)).setCancelable(false)
					.create().show();
		}
		return ok;
	}

	public static boolean hasLargeFreeSpace() {

		String path = getExternalStoragePath();
		// 可用空间大于 500MB
		boolean ok = (path != null && getAvailableBytes(path) > 524288000L);
		return ok;
	}

	private static String getExternalStoragePath() {

		return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment
				.getExternalStorageDirectory().canWrite()) ? Environment.getExternalStorageDirectory().getPath() : null;

	}

	public static long getAvailableBytes(String path) {

		long bytes = 0;
		try {
			StatFs statFs = new StatFs(path);
			long blockSize = statFs.getBlockSize();
			// The long block size turns the product into a long, e.g. 5000 blocks of 4096 bytes
			// give 20,480,000 bytes, which is just above the 15 MB threshold.
			bytes = statFs.getAvailableBlocks() * blockSize;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bytes;
	}

}
