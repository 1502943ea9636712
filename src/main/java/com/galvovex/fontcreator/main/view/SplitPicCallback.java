/*
 * Last step when opening a font for camera editing. When all small pictures arrive, it rewrites
 * the font's char codes from the picture names and derives page statuses from per-page character
 * counts. Statuses are written only when exactly 432 counts come back, and pages with a count of 0
 * are left untouched. Whatever the result, it closes the loading dialog, finishes any running
 * detail screen, and starts a new one with the item's id, name, split picture URL and zoom. It
 * then saves the font's update time.
 */
package com.galvovex.fontcreator.main.view;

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

class SplitPicCallback extends CameraCallback {
	final FontDetailRunnable owner;
	

	SplitPicCallback(FontDetailRunnable paramFontDetailRunnable) {
		this.owner = paramFontDetailRunnable;
	}

	@Override
	public void onAllSmallPics(boolean success,CameraSplittedSmallPicNamesArr picarr) {
		// Char codes are reset only for a successful, non-empty list, which is copied into a new
		// ArrayList. The page counts are read after the reset, so they reflect the new codes.
		if(success && picarr != null && picarr.picarr != null && picarr.picarr.size() > 0)
		{
			UserFontDatabase.databaseName().resetCharCodes(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),new ArrayList<String>(picarr.picarr));
			ArrayList<Integer> pageCharCounts = UserFontDatabase.databaseName().getPageCharCounts(UserSession
						.getInstance().getUserId(), Integer.parseInt(this.owner.owner.item
						.getZiku_id()));
			// status 4 for a page whose character count reaches its full size, 3 for a partly filled one
			if(pageCharCounts.size() == 432)
			{
				// The loop index is zero-based, but page codes are one-based and zero-padded to
				// three digits; index 0 becomes "001" and index 116 becomes "117".
				for(int i = 0; i < pageCharCounts.size(); ++i)
				{
					switch(i)
					{
					// Page 117 is full at 9: a count of 9 gives 4, a count of 1 to 8 gives 3, and
					// 0 writes nothing.
					case 116:
						if(pageCharCounts.get(i) == 9)
						{
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),4,String.format("%03d",i+1));
						}
						else
						{
							if(pageCharCounts.get(i) > 0)
							{
								UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),3,String.format("%03d",i+1));
							}
						}
						break;
					// Page 049 is full at 7 characters.
					case 48:
						if(pageCharCounts.get(i) == 7)
						{
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),4,String.format("%03d",i+1));
						}
						else
						{
							if(pageCharCounts.get(i) > 0)
							{
								UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),3,String.format("%03d",i+1));
							}
						}
						break;
					// Pages 057 and 432 share a full size of 11.
					case 56:
					case 431:
						if(pageCharCounts.get(i) == 11)
						{
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),4,String.format("%03d",i+1));
						}
						else
						{
							if(pageCharCounts.get(i) > 0)
							{
								UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),3,String.format("%03d",i+1));
							}
						}
						break;
					// Every other page is full at 16; for example, a count of 16 gives 4 and a
					// count of 10 gives 3.
					default:
						if(pageCharCounts.get(i) == 16)
						{
							UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),4,String.format("%03d",i+1));
						}
						else
						{
							if(pageCharCounts.get(i) > 0)
							{
								UserFontDatabase.databaseName().updatePageStatus(UserSession.getInstance().getUserId(),Integer.parseInt(this.owner.owner.item.getZiku_id()),3,String.format("%03d",i+1));
							}
						}
						break;
					}
				}
			}
		}
		LoadingDialogHelper.getInstance().dismiss();
		// Any running detail activity is finished before the new one is started.
		if (ActivityStack
				.isActivityRunning(ActivityPersonalFontCreateCameraDetailNew.class))
			ActivityStack
					.finishActivitiesOf(ActivityPersonalFontCreateCameraDetailNew.class);
		Intent intent = new Intent(this.owner.owner.owner.context,
				ActivityPersonalFontCreateCameraDetailNew.class);
		// font_id is put as an Integer parsed from the ziku id string, so a non-numeric id throws
		// here before the activity starts.
		intent.putExtra("font_id",
				Integer.valueOf(this.owner.owner.item.getZiku_id()));
		intent.putExtra("font_name", this.owner.owner.item.getZiku_name());
		intent.putExtra("split_pic_url", this.owner.owner.item.getSmallpicurl());
		intent.putExtra("zoom_param", this.owner.owner.item.getZoom());
		this.owner.owner.owner.context.startActivity(intent);
		// The update time is keyed by user and font id and uses the item's date. It is saved after
		// startActivity returns.
		FontConfig.getInstance().setFontCreateUpdateTime(
				UserSession.getInstance().getUserId(),
				Integer.valueOf(this.owner.owner.item.getZiku_id()).intValue(),
				this.owner.owner.item.getDate());
	}

}
