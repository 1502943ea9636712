package com.galvovex.fontcreator.personal;

/**
 * Starts the change-number screen's resend countdown; SendMessageHandler posts it to the UI thread
 * once the SMS SDK begins sending a code.
 */
class ResendCodeRunnable implements Runnable
{

	final SendMessageHandler owner;

	ResendCodeRunnable( SendMessageHandler owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.startCountdown();
	}

}
