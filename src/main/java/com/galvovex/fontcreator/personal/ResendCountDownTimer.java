package com.galvovex.fontcreator.personal;

import android.os.CountDownTimer;

/**
 * Drives the resend-code button. While counting, it shows the whole seconds left and locks both
 * the button and the phone field; on finish, it relabels the button and unlocks both.
 */
class ResendCountDownTimer extends CountDownTimer
{

	final ActivityChangeTel activity;

	ResendCountDownTimer( ActivityChangeTel activity, long millisInFuture, long countDownInterval )
	{
		super( millisInFuture, countDownInterval );
		this.activity = activity;
	}

	@Override
	public void onTick( long millisUntilFinished )
	{
		// Integer division drops the remainder, so 59,500 ms left shows "倒计时59s".
		activity.sendCodeView.setText( "倒计时" + millisUntilFinished / 1000 + "s" );
		activity.sendCodeView.setEnabled( false );
		activity.phoneEdit.setEnabled( false );
	}

	@Override
	public void onFinish()
	{
		activity.sendCodeView.setText( "重新获取" );
		activity.sendCodeView.setEnabled( true );
		activity.phoneEdit.setEnabled( true );
	}
	
}
