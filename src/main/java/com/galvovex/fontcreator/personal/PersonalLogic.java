/*
 * Lazily created singleton that starts each profile operation as a task on ThreadPoolManager and
 * returns at once. Results reach the caller only through PersonalCallback, called on the pool
 * thread, so UI callers must switch threads themselves, as ActivityPersonalCallback does. Every
 * method logs its own name under TAG before queueing.
 */
package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

public class PersonalLogic {
	private static PersonalLogic instance;
	static String TAG = "LogicPersonal";

	private PersonalLogic() {
	}

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static PersonalLogic getInstance() {
		if (instance == null) {
			instance = new PersonalLogic();
		}
		return instance;
	}

	public void requestPersonalInfo(int userId, PersonalCallback callback) {
		Logger.logInfo(TAG, "getPersonalInfo");
		ThreadPoolManager.getInstance().execute(new PersonalInfoRequestTask(this, userId, callback));
	}

	public void requestPersonalDetailInfo(final int userId, final PersonalCallback callback) {
		Logger.logInfo(TAG, "getPersonalDetailInfo");
		ThreadPoolManager.getInstance().execute(new PersonalDetailRequestTask(this, userId, callback));
	}

	public void uploadUserPortrait(final int userId, final String base64, final PersonalCallback callback) {
		Logger.logInfo(TAG, "uploadUserPortrait");
		ThreadPoolManager.getInstance().execute(new UploadPortraitTask(this, userId, base64, callback));
	}

	public void changeEmail(final int userId, final String targetEmail, final PersonalCallback callback) {
		Logger.logInfo(TAG, "changeEmail");
		ThreadPoolManager.getInstance().execute(new ChangeEmailTask(this, userId, targetEmail, callback));
	}

	public void changeNickName(final int userId, final String newNick, final PersonalCallback callback) {
		Logger.logInfo(TAG, "changeNickName");
		// ChangeNickNameTask takes the new nickname before the user id, unlike the other task
		// constructors.
		ThreadPoolManager.getInstance().execute(new ChangeNickNameTask(this, newNick, userId, callback));
	}
}
