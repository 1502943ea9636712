/*
 * Opens the camera font detail screen for the selected item. It first finishes any running
 * instance of that screen, then starts the new one and completes and dismisses the progress
 * dialog.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.camera.ActivityPersonalFontCreateCameraDetailNew;
import com.galvovex.fontcreator.util.ActivityStack;

final class CameraDetailJumpRunnable implements Runnable {
	/**
	 * The screen reads context, selectedItem and dialog through owner.parent.host, and
	 * selectedItem must be non-null.
	 */
	final LocalFontLoadRunnable owner;

	CameraDetailJumpRunnable(LocalFontLoadRunnable owner) {
		this.owner = owner;
	}
	public void run() {
		// 如果拍照字体详情页已打开，则关闭
		if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateCameraDetailNew.class)) {
			ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateCameraDetailNew.class);
		}

		// 输出日志
		Logger.logInfo("ActivityPersonalFontCreateDetail", "Fragment2");
		// 创建跳转到拍照字体详情页的意图
		Intent mIntent = new Intent(owner.parent.host.context, ActivityPersonalFontCreateCameraDetailNew.class);
		// 添加启动ActivityPersonalFontCreateCameraDetailNew时的参数
		mIntent.putExtra("font_id", Integer.valueOf(owner.parent.host.selectedItem.getZiku_id()));
		// font_id is parsed with Integer.valueOf above, so a non-numeric id throws before the
		// activity starts.
		mIntent.putExtra("font_name", owner.parent.host.selectedItem.getZiku_name());
		mIntent.putExtra("split_pic_url", owner.parent.host.selectedItem.getSmallpicurl());
		mIntent.putExtra("zoom_param", owner.parent.host.selectedItem.getZoom());
		owner.parent.host.context.startActivity(mIntent);
		// The dialog may be null when none was shown; its progress is set to 100 just before it
		// closes.
		if (owner.parent.host.dialog != null) {
			owner.parent.host.dialog.setProgress(100);
			owner.parent.host.dialog.dismiss();
		}
	}
}
