/*
 * Receives the nickname content-check result. Only while the nickname screen is still on the
 * activity stack does it post the result to that screen's UI thread and then pass it to the base
 * callback. When the screen is gone, neither runs.
 */
package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

class CheckSafeCallback extends PersonalFontCreateInfoCallback
{

	final ActivityEditInfoChangeNickName activity;

	CheckSafeCallback( ActivityEditInfoChangeNickName activity )
	{
		this.activity = activity;
	}

	@Override
	public void onCheckSafeResult( boolean success, CheckSafeBean safeInfo )
	{
		if( !ActivityStack.containsActivity( activity ) )
			return;
		activity.runOnUiThread( new CheckSafeResultRunnable( this, success, safeInfo ) );
		super.onCheckSafeResult( success, safeInfo );
	}
	
}
