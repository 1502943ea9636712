/*
 * Rebuilds a font's local write records on the thread pool: it marks the font with 0, sends a
 * message with what 1 and arg1 5 to the adapter's handler, then marks the character list with 1
 * while passing the handler along. At the end it posts WritingLaunchTask to the UI thread to open
 * the editor.
 */
package com.galvovex.fontcreator.main;

import android.app.Activity;
import android.os.Message;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

import java.util.ArrayList;

/**
 * run on thread pool
 * 
 */
class WriteDataSyncTask implements Runnable {

	final MyFontListAdapter adapter;
	final ArrayList charList;
	final FontCreatingItem item;

	WriteDataSyncTask(MyFontListAdapter adapter, FontCreatingItem item, ArrayList list) {
		this.adapter = adapter;
		this.item = item;
		this.charList = list;
	}

	@Override
	public void run() {
		// 把缓存里的数据写入文件和数据库
		UserFontDatabase.getInstance().markWritten(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()), 0);
		if (adapter.handler != null) {
			Message m = new Message();
			m.what = 1;
			m.arg1 = 5;
			adapter.handler.sendMessage(m);
		}

		UserFontDatabase.getInstance().markCharsWritten(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()), charList, 1, adapter.handler);

		((Activity) adapter.context).runOnUiThread(new WritingLaunchTask(this));
	}
}
