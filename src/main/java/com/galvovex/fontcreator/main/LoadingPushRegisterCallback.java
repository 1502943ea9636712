/*
 * Push-registration callback for ActivityLoading. Once registration succeeds, it adds the current
 * user's id as a push alias through PushAliasManager, passing the application instance instead of
 * the activity; the registration id itself goes unused.
 */
package com.galvovex.fontcreator.main;

import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.model.PushAliasManager;
import com.galvovex.fontcreator.model.UserSession;
import com.umeng.message.IUmengRegisterCallback;

class LoadingPushRegisterCallback implements IUmengRegisterCallback {

	final ActivityLoading loadingActivity;

	LoadingPushRegisterCallback(ActivityLoading loadingActivity) {
		this.loadingActivity = loadingActivity;
	}

	@Override
	public void onRegistered(String registrationId) {
		PushAliasManager.getInstance().addAlias(MainApplication.getInstance(), UserSession.getInstance().getUserId(),
				true);
	}

}
