package com.galvovex.fontcreator.personal;

import android.text.TextUtils;
import android.widget.Toast;

import cn.smssdk.utils.SMSLog;

import com.galvovex.fontcreator.Logger;
import com.mob.tools.utils.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles an SMS SDK event on the UI thread. Completion is only logged. Any other code stops the
 * screen's worker thread, allows resending, and tries to show the "detail" text from a JSON error
 * message. It falls back to the SDK's network-error string.
 */
class SmsErrorRunnable implements Runnable
{

	final ActivityChangeTel		activity;
	final int					errorCode;
	final Object				error;

	SmsErrorRunnable( ActivityChangeTel activity, int errorCode, Object error )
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
			Logger.logError( "OauthSecondActivity", "result == SMSSDK.RESULT_COMPLETE" );
		}
		else
		{
			if( activity.workerThread != null )
			{
				activity.workerThread.interrupt();
				activity.workerThread = null;
			}
			// Set before any message is shown, so resending is allowed whichever toast appears, or
			// if none does.
			activity.canResend = true;
			((Throwable)error).printStackTrace();
			Throwable throwable = (Throwable)error;

			try
			{
                // String.valueOf turns a null message into "null", which fails to parse as JSON
                // and falls through to the generic toast.
                JSONObject object = new JSONObject( String.valueOf(throwable.getMessage()) );
				String des = object.optString( "detail" );
				if( !TextUtils.isEmpty( des ) )
				{
					if( des.contains( "，" ) )
					{
						// Only the text before the first full-width comma is kept; a detail of
						// "A，B" shows as "A".
						des = des.substring( 0, des.indexOf( "，" ) );
					}
					Toast.makeText( activity , des , Toast.LENGTH_SHORT ).show();
					return;
				}
			}catch( JSONException e )
			{
				SMSLog.getInstance().w( e );
			}

			// The id is looked up by name at run time, and a non-positive id is skipped, so no
			// toast shows when the lookup fails.
			int resId = R.getStringRes( activity, "smssdk_network_error" );
			if( resId > 0 )
			{
				Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
