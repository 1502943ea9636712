package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvovex.fontcreator.login.LoginMainActivity;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.EventTracker;

/**
 * Runs when the logout dialog is confirmed. It clears the user session, finishes every activity on
 * the stack, opens the login screen and reports tracking event 84.
 */
class LogoutClickListener implements DialogInterface.OnClickListener
{

	final ActivityPersonal activity;

	LogoutClickListener( ActivityPersonal activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.dismiss();
		UserSession.getInstance().logout();// 退出账号
		ActivityStack.finishAll();
		// Started after finishAll, so the login screen is the one left running. The personal
		// activity serves here only as the launching context.
		activity.startActivity( new Intent( activity, LoginMainActivity.class ) );
		EventTracker.reportEvent( activity, null, 84 );
	}

}
