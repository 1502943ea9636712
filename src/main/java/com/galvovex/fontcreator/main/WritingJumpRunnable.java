/*
 * Opens the handwriting screen for the selected font. It finishes any running writing screen,
 * packs the font's metadata into the intent, and works out from the database which stage and
 * character to resume at. Then it dismisses the progress dialog and starts the activity in a new
 * task. The database is checked for level 0 first, then level 2, then level 1, so any written
 * level-0 character means resuming in stage 3.
 */
package com.galvovex.fontcreator.main;

import android.content.Intent;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.ActivityPersonalFontCreateWriting;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.SharedPrefsUtil;

import java.util.ArrayList;

final class WritingJumpRunnable implements Runnable {
	final LocalFontLoadRunnable owner;

	WritingJumpRunnable(LocalFontLoadRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		// 如果手写字体创建页已打开，则关闭
		if (ActivityStack.isActivityRunning(ActivityPersonalFontCreateWriting.class)) {
			ActivityStack.finishActivitiesOf(ActivityPersonalFontCreateWriting.class);
		}

		// 获得字体ID、字体名称
		int the_ziku_id = Integer.valueOf(owner.parent.host.selectedItem.getZiku_id());
		String the_ziku_name = owner.parent.host.selectedItem.getZiku_name();
		// 获得用户ID
		int user_id = UserSession.getInstance().getUserId();

		// 输出日志
		Logger.logInfo("ActivityPersonalFontCreateWriting", "Fragment2");

		// 创建跳转到手写字体创建页的意图
		Intent mIntent = new Intent(owner.parent.host.context, ActivityPersonalFontCreateWriting.class);
		
		// 添加启动ActivityPersonalFontCreateWriting时的参数
		mIntent.putExtra("font_id", the_ziku_id);
		mIntent.putExtra("font_name", the_ziku_name);
		mIntent.putExtra("download_count", owner.parent.host.selectedItem.getDownload_count());
		mIntent.putExtra("complete_count", owner.parent.host.selectedItem.getComplete_count());
		mIntent.putExtra("want_count", owner.parent.host.selectedItem.getWant_count());
		mIntent.putExtra("style", owner.parent.host.selectedItem.getStyle_name());
		mIntent.putExtra("from", owner.parent.host.selectedItem.getUser_name());
		mIntent.putExtra("brush_type", owner.parent.host.selectedItem.getBrush_type());
		// Appending "" turns a null ziku_pic into the text "null".
		mIntent.putExtra("ziku_pic", owner.parent.host.selectedItem.getZiku_pic() + "");
		// 获得笔刷宽度，如果包含点号，则只取小数点左边的数字
		String bs = owner.parent.host.selectedItem.getBrush_width();
		Logger.logError("", bs + "->jump width");
		// Only the integer part is passed on, so "12.5" becomes "12". A null width would throw at
		// contains.
		if (bs.contains(".")) {
			bs = bs.substring(0, bs.indexOf("."));
			Logger.logError("", bs + "->jump width new");
		}
		mIntent.putExtra("brush_width", bs);
		mIntent.putExtra("brush_width", bs);
		mIntent.putExtra("press_mode", owner.parent.host.selectedItem.getMode());

		// 如果字体图片不为空，则设置GENERATE_DEFAULT_FONT_NAME_PIC
		if (!"".equalsIgnoreCase(owner.parent.host.selectedItem.getZiku_pic())) {
			SharedPrefsUtil.putBoolean(owner.parent.host.context, "GENERATE_DEFAULT_FONT_NAME_PIC", true);
		}

		// 变量定义：index、step
		int index = 0;
		int step = 1;

		// 按level0、level2、level1的顺序确定当前所处阶段
		if (UserFontDatabase.databaseName().countWrittenLevel0(user_id, the_ziku_id) > 0) {
			// 获得level0所有字
			ArrayList<CacheUtil.CharEntry> texts = UserFontDatabase.databaseName().getLevel0Chars(user_id, the_ziku_id);
			// 从数据库获取最后一次编辑的字，在texts中找不到则从第0个开始
			String cur_text = UserFontDatabase.databaseName().getLastFontChar(user_id, the_ziku_id, 0);
			// Finds the last edited character with a case-insensitive match; if none matches,
			// index stays 0. A null cur_text would throw here.
			for (int i = 0; i < texts.size(); i++) {
				if (cur_text.equalsIgnoreCase(texts.get(i).text)) {
					index = i;
					break;
				}
			}
			// Stage 3 is set whether or not a match was found, and the level-2 branch does the
			// same with stage 2.
			step = 3;
		} else {
			if (UserFontDatabase.databaseName().countWrittenLevel2(user_id, the_ziku_id) > 0) {
				ArrayList<CacheUtil.CharEntry> texts = UserFontDatabase.databaseName().getLevel2Chars(user_id, the_ziku_id);
				String cur_text = UserFontDatabase.databaseName().getLastFontChar(user_id, the_ziku_id, 2);
				for (int i = 0; i < texts.size(); i++) {
					if (cur_text.equalsIgnoreCase(texts.get(i).text)) {
						index = i;
						break;
					}
				}
				step = 2;
			} else {
				// Level 1 is the fallback when neither level 0 nor level 2 has written characters.
				// Here the stage stays 1 either way.
				ArrayList<CacheUtil.CharEntry> texts = UserFontDatabase.databaseName().getLevel1Chars(user_id, the_ziku_id);
				String cur_text = UserFontDatabase.databaseName().getLastFontChar(user_id, the_ziku_id, 1);
				for (int i = 0; i < texts.size(); i++) {
					if (cur_text.equalsIgnoreCase(texts.get(i).text)) {
						index = i;
						step = 1;
						break;
					}
				}
			}
		}

		mIntent.putExtra("char_index", index);
		mIntent.putExtra("state", step);

		// With NEW_TASK, startActivity also works when the context is not an Activity.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Here the dialog closes before the activity starts, whereas CameraDetailJumpRunnable
		// starts the activity first.
		if (owner.parent.host.dialog != null) {
			owner.parent.host.dialog.setProgress(100);
			owner.parent.host.dialog.dismiss();
		}

		// 启动新的Activity，把上述的意图参数传入
		owner.parent.host.context.startActivity(mIntent);
	}
}
