package com.galvovex.fontcreator.personal;

import cn.smssdk.OnSendMessageHandler;

/**
 * Reacts to the SMS SDK's send step by posting the resend countdown to the change-number screen's
 * UI thread, and returns false on every call.
 */
class SendMessageHandler implements OnSendMessageHandler
{

	final ActivityChangeTel activity;

	SendMessageHandler( ActivityChangeTel activity )
	{
		this.activity = activity;
	}

	@Override
	public boolean onSendMessage( String country, String phone )
	{
		activity.runOnUiThread( new ResendCodeRunnable( this ) );
		return false;
	}
	
}
