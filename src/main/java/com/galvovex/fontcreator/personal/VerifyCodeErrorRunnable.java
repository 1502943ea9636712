package com.galvovex.fontcreator.personal;

import android.widget.Toast;

import com.mob.tools.utils.R;

/**
 * Reacts to the SMS SDK's code-verification result on the UI thread. On completion it submits the
 * phone binding; otherwise it re-enables the form and toasts the SDK's wrong-code string.
 */
class VerifyCodeErrorRunnable implements Runnable
{

	final ActivityChangeTel activity;
	final int				errorCode;
	final Object			error;

	VerifyCodeErrorRunnable( ActivityChangeTel activity, int errorCode, Object error )
	{
		this.activity = activity;
		this.errorCode = errorCode;
		this.error = error;
	}

	@Override
	public void run()
	{
		// -1: the SMS SDK reports completion
		if( errorCode == -1 )
		{
			activity.sendBindCode();
		}
		else
		{
			activity.setInputsEnabled(true);
			((Throwable)error).printStackTrace();
			int status = R.getStringRes(activity, "smssdk_virificaition_code_wrong");
			// A non-positive id is skipped, so no toast appears when the string lookup fails,
			// though the form is still re-enabled.
			if (status > 0)
			{
				Toast.makeText(activity, status, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
