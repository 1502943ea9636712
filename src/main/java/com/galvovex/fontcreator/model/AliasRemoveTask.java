/*
 * Removes the given alias from the push SDK under the "fontcreator" alias type, and only when the
 * device is already registered. Any exception is printed and swallowed, so running the task never
 * throws.
 */
package com.galvovex.fontcreator.model;

import android.content.Context;

import com.galvovex.fontcreator.Logger;
import com.umeng.message.PushAgent;

class AliasRemoveTask implements Runnable {
	final PushAliasManager aliasManager;
	final Context context;
	final int aliasId;

	AliasRemoveTask(PushAliasManager aliasManager, Context context,
			int aliasId) {
		this.aliasManager = aliasManager;
		this.context = context;
		this.aliasId = aliasId;
	}

	@Override
	public void run() {
		try {
			PushAgent mPushAgent = PushAgent.getInstance(context);
			if (mPushAgent.isRegistered()) {
				// The int id is sent as its decimal string, e.g. 42 becomes "42".
				mPushAgent.removeAlias(aliasId + "", "fontcreator");
				Logger.logError("", "移除alias=" + aliasId);
			} else {
				Logger.logError("", "移除alias11");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
