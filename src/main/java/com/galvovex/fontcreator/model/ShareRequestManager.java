/*
 * Lazily created singleton that wraps each phone-binding request in a task object and submits it
 * to the shared ThreadPoolManager. Each send method returns at once, and results arrive later
 * through the TelBindCallback. The first getInstance call creates the instance, without
 * synchronization.
 */
package com.galvovex.fontcreator.model;

import com.galvovex.fontcreator.ThreadPoolManager;

/*
 * 在线程池中执行请求任务
 */
public class ShareRequestManager {
	public static ShareRequestManager instance;

	private ShareRequestManager() {

	}

	public static ShareRequestManager getInstance() {
		if (instance == null) {
			instance = new ShareRequestManager();
		}
		return instance;
	}

	public void sendQuery(String telNo, TelBindCallback callback) {
		ThreadPoolManager.getInstance().execute(
				new CheckTelBindedTask(this, telNo, callback));
	}

	public void sendDelete(String authKey, TelBindCallback callback) {
		ThreadPoolManager.getInstance().execute(
				new CheckUserBindedTelTask(this, authKey, callback));
	}

	public void sendUpdate(String user, String authKey, String previousTel,
			TelBindCallback callback) {
		ThreadPoolManager.getInstance().execute(
				new BindUnbindTelTask(this, user, authKey, previousTel,
						callback));
	}
}
