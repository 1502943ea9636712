package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.commbean.PhoneBindingResponse;
import com.galvovex.fontcreator.login.LoginCallback;

/**
 * Receives the phone-binding submission result and always posts it to the change-number screen's
 * UI thread. The activity-stack check happens later, inside the runnable.
 */
class PhoneBindingCallback extends LoginCallback
{

	final ActivityChangeTel		activity;

	PhoneBindingCallback( ActivityChangeTel activity )
	{
		this.activity = activity;
	}

	@Override
	public void onBindingSubmit( boolean success, PhoneBindingResponse response )
	{
		activity.runOnUiThread( new PhoneBindingResultRunnable( this, success, response ) );
	}
	
}
