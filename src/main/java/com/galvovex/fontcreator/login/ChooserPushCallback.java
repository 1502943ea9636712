/*
 * Push registration callback for the chooser screen. It logs the registration id and, when a user
 * is already signed in, asks PushAliasManager to add that user's id as an alias.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.model.PushAliasManager;
import com.galvovex.fontcreator.model.UserSession;
import com.umeng.message.IUmengRegisterCallback;

class ChooserPushCallback implements IUmengRegisterCallback {
    final ActivityLoginChooser activity;

    ChooserPushCallback(ActivityLoginChooser activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String registrationId) {
        Logger.logError("", "registrationId=" + registrationId);
        // An id of 0 or below means there is no session, so no alias is added.
        if (UserSession.getInstance().getUserId() > 0) {
            PushAliasManager.getInstance().addAlias(MainApplication.getInstance(), UserSession.getInstance().getUserId(), true);
        }

    }
}
