package com.galvovex.fontcreator.main.view;

import android.app.Activity;
import android.os.Message;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

import java.util.ArrayList;

/**
 * Runs on the thread pool. It syncs the written flags for one font and then opens the writing page
 * on the UI thread.
 */
class LocalDataSyncTask implements Runnable {
	final FontCreatingItem fontItem;
	final ArrayList charList;
	final MainCreateMineView mineView;

	LocalDataSyncTask(MainCreateMineView view, FontCreatingItem item, ArrayList list) {
		this.mineView = view;
		this.fontItem = item;
		this.charList = list;
	}

	@Override
	public void run() {
		UserFontDatabase.getInstance().markWritten(UserSession.getInstance().getUserId(), Integer.valueOf(fontItem.getZiku_id()).intValue(), 0);
		if (mineView.handler != null) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = 5;
			mineView.handler.sendMessage(msg);
		}
		UserFontDatabase.getInstance().markCharsWritten(UserSession.getInstance().getUserId(), Integer.valueOf(fontItem.getZiku_id()).intValue(), charList, 1, mineView.handler);
		((Activity) mineView.context).runOnUiThread(new JumpToWritingTask(this));
	}
}
