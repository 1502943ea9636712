/*
 * Handles a nickname-change result. When the server confirms success, it stores the new name in
 * the user session, and it posts the result to the editing screen's UI thread.
 */
package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;

class ChangeNickNameCallback extends PersonalCallback
{

	final ActivityEditInfoChangeNickName activity;

	ChangeNickNameCallback( ActivityEditInfoChangeNickName activity )
	{
		this.activity = activity;
	}

	@Override
	public void onNickNameChanged( boolean success, CommRequestResponse response, String nickName )
	{
		super.onNickNameChanged( success, response, nickName );

		// The session is updated before the stack check, so a confirmed name is kept even when the
		// editing screen has already closed.
		if( success && response != null && response.isSuccess() )
		{
			UserSession.getInstance().setUserName( nickName );
		}

		if( !ActivityStack.containsActivity( activity ) )
			return;

		activity.runOnUiThread( new ChangeNickNameResultRunnable( this, success, response ) );
	}
	
}
