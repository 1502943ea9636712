/*
 * Runs on a ThreadPoolManager thread, submitted by openWritingFont when the font has more local
 * character codes than database records. It updates the user's database rows for one font from the
 * given code list, reports to the owning view's handler, and then posts JumpToWritingTask to the
 * UI thread.
 */
package com.galvovex.fontcreator.main.view;

import android.app.Activity;
import android.os.Message;

import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

import java.util.ArrayList;

class LocalDataSyncTask implements Runnable {
	final FontCreatingItem item;
	final ArrayList charList;
	final MainCreateMineView owner;

	LocalDataSyncTask(MainCreateMineView view, FontCreatingItem item, ArrayList list) {
		this.owner = view;
		this.item = item;
		this.charList = list;
	}

	@Override
	public void run() {
		// The font id is a string parsed here; a non-numeric id throws NumberFormatException and
		// ends the task before any message is sent.
		UserFontDatabase.getInstance().markWritten(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()).intValue(), 0);
		if (owner.handler != null) {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = 5;
			owner.handler.sendMessage(msg);
		}
		// The handler is passed on even when it is null. The later cast needs owner.context to be
		// an Activity.
		UserFontDatabase.getInstance().markCharsWritten(UserSession.getInstance().getUserId(), Integer.valueOf(item.getZiku_id()).intValue(), charList, 1, owner.handler);
		((Activity) owner.context).runOnUiThread(new JumpToWritingTask(this));
	}
}
