package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.commbean.PhoneBindingResponse;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * Applies the phone-binding result on the UI thread. Success finishes the screen; code -4 and
 * every other outcome only toast and leave the form open for another try.
 */
class PhoneBindingResultRunnable implements Runnable
{

	final PhoneBindingCallback		owner;
	final boolean					success;
	final PhoneBindingResponse		response;

	PhoneBindingResultRunnable( PhoneBindingCallback owner, boolean success, PhoneBindingResponse response )
	{
		this.owner = owner;
		this.success = success;
		this.response = response;
	}

	@Override
	public void run()
	{
		// Inputs are re-enabled before the stack check, so this step runs even when the screen is
		// no longer on the stack.
		owner.activity.setInputsEnabled( true );
		if( !ActivityStack.containsActivity( owner.activity ) )
			return;

		if( success && response != null && response.getCode() == 0 )
		{// 更改绑定手机提交验证码成功
			// Result code 10 is what the calling screen receives for a successful rebinding.
			owner.activity.setResult( 10 );
			ToastUtil.showToast( owner.activity , "更改绑定成功" , 1 );
			owner.activity.finish();
		}
		else if( success && response != null && response.getCode() == -4 )
		{// 该手机号已经被其他用户绑定
			ToastUtil.showToast( owner.activity , "该手机号已经被其他用户绑定" , 1 );
		}
		else
		{// 提交失败
			ToastUtil.showToast( owner.activity , "更改绑定失败" , 1 );
		}
	}
	
}
