/*
 * Final step of loading a camera font. When the split small-picture names arrive, it resets the
 * font's character codes and marks full pages with status 4. It then dismisses the loading dialog,
 * replaces any open camera detail screen with a new one for this font, and records the font's
 * update time. Navigation and the time update run whether or not the small pictures loaded.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.commbean.CameraSplittedSmallPicNamesArr;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraDetailNew;
import com.galvovex.fontcreator.creator.camera.CameraCallback;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

import java.util.ArrayList;

class SmallPicDownloadCallback extends CameraCallback {
	final BigPicResultRunnable parent;

	SmallPicDownloadCallback(BigPicResultRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onAllSmallPics(boolean success, CameraSplittedSmallPicNamesArr the_smallpicstr) {
		if (success && the_smallpicstr != null && the_smallpicstr.picarr != null && the_smallpicstr.picarr.size() > 0) {
			// The names list is copied before it is handed over. On a failed or empty result, the
			// database is left as it is.
			UserFontDatabase.databaseName().resetCharCodes(UserSession.getInstance().getUserId(), Integer.parseInt(parent.parent.item.getZiku_id()), new ArrayList<String>(the_smallpicstr.picarr));
			ArrayList<Integer> counts = UserFontDatabase.databaseName().getPageCharCounts(UserSession.getInstance().getUserId(), Integer.parseInt(parent.parent.item.getZiku_id()));
			// 每页字数达到该页满额时，将该页状态置为4
			if (counts.size() == 432) {
				for (int j = 0; j < counts.size(); j++) {
					// Most pages are full at 16 characters. The pages at index 48, 56, 116 and 431
					// have smaller limits of 7, 11, 9 and 11.
					switch (j) {
					case 48:
						if (counts.get(j) == 7) {
							// Page numbers are 1-based and padded to three digits, so index 48
							// becomes "049" and index 431 becomes "432".
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(), Integer.parseInt(parent.parent.item.getZiku_id()), 4, String.format("%03d", j + 1));
						}
						break;

					case 56:
						if (counts.get(j) == 11) {
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(), Integer.parseInt(parent.parent.item.getZiku_id()), 4, String.format("%03d", j + 1));
						}
						break;
					case 116:
						if (counts.get(j) == 9) {
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(), Integer.parseInt(parent.parent.item.getZiku_id()), 4, String.format("%03d", j + 1));
						}
						break;
					case 431:
						if (counts.get(j) == 11) {
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(), Integer.parseInt(parent.parent.item.getZiku_id()), 4, String.format("%03d", j + 1));
						}
						break;
					default:
						if (counts.get(j) == 16) {
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(), Integer.parseInt(parent.parent.item.getZiku_id()), 4, String.format("%03d", j + 1));
						}
						break;
					}
				}
			}
		}

		// Dismisses the loading dialog that BigPicResultRunnable leaves open on success.
		LoadingDialogHelper.getInstance().dismiss();

		if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateCameraDetailNew.class)) {
			ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateCameraDetailNew.class);
		}

		Intent detail = new Intent(parent.parent.outer.context, ActivityPersonalFontCreateCameraDetailNew.class);
		detail.putExtra("font_id", Integer.valueOf(parent.parent.item.getZiku_id()));
		detail.putExtra("font_name", parent.parent.item.getZiku_name());
		detail.putExtra("split_pic_url", parent.parent.item.getSmallpicurl());
		detail.putExtra("zoom_param", parent.parent.item.getZoom());
		parent.parent.outer.context.startActivity(detail);
		// Stores the item's date as this user's update time for the font, after the screen is
		// launched.
		FontConfig.getInstance().setFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.valueOf(parent.parent.item.getZiku_id()), parent.parent.item.getDate());
	}
}
