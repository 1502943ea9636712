/*
 * Forwards an email-change result to the base callback first, then posts it to the editing
 * activity's UI thread only while that activity is still on the activity stack.
 */
package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.util.ActivityStack;

class ChangeEmailCallback extends PersonalCallback
{

	final ActivityEditInfoChangeEmail activity;

	ChangeEmailCallback( ActivityEditInfoChangeEmail activity )
	{
		this.activity = activity;
	}

	@Override
	public void onEmailChanged( boolean success, CommRequestResponse response, String newEmail )
	{
		super.onEmailChanged( success, response, newEmail );
		// If the screen has left the stack, the result stops here and no dialog or finish is
		// attempted on it.
		if( !ActivityStack.containsActivity( activity ) )
			return;
		activity.runOnUiThread( new ChangeEmailResultRunnable( this, success, response, newEmail ) );
	}
	
}
