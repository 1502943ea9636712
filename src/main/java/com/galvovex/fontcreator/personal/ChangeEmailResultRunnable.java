/*
 * Shows the outcome of an email change on the UI thread. A failed request, or a server answer that
 * is missing or not successful, each gets a non-cancelable dialog whose OK button only closes it,
 * so the user stays on the editing screen. A successful answer hides the keyboard, shows a toast
 * and finishes the activity with RESULT_OK.
 */
package com.galvovex.fontcreator.personal;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.UiUtil;

class ChangeEmailResultRunnable implements Runnable
{

	final ChangeEmailCallback		owner;
	final boolean					success;
	final CommRequestResponse		response;
	final String					newEmail;

	ChangeEmailResultRunnable( ChangeEmailCallback owner, boolean success, CommRequestResponse response,
			String newEmail )
	{
		this.owner = owner;
		this.success = success;
		this.response = response;
		this.newEmail = newEmail;
	}

	@Override
	public void run()
	{
		// Dismissed before any branch runs, so every outcome removes the loading spinner.
		LoadingDialogHelper.getInstance().dismiss();
		if( !success )
		{
			NormalDialog dialog = new NormalDialog.Builder( owner.activity )
					.setTitle( "提示" )
					.setMessageRes( R.string.persinal_change_email_server_error, 3 )
					.setPositiveButtonRes( R.string.tip_dlg_ok, new EmailDialogDismissListener( this ) )
					.setCancelable( false )
					.create();
			dialog.show();
		}
		else if( response != null && response.isSuccess() )
		{// 服务器返回修改成功
			UiUtil.hideKeyboard( owner.activity );
			ToastUtil.showToast( owner.activity, R.string.persinal_change_email_success, ToastUtil.LENGTH_LONG );
			Intent data = new Intent();
			// The caller reads the result from the "newlabel" extra. The value is the email that
			// was sent in the request, not text read back from the screen.
			data.putExtra( "newlabel", newEmail );
			owner.activity.setResult( Activity.RESULT_OK, data );
			owner.activity.finish();
		}
		else
		{
			NormalDialog changeFailedDlg = new NormalDialog.Builder( owner.activity )
					.setTitleRes( R.string.tip_dlg_title )
					.setMessageRes( R.string.persinal_change_email_failed, 3 )
					.setPositiveButtonRes( R.string.tip_dlg_ok, new EmailDialogDismissListenerCopy( this ) )
					.setCancelable( false )
					.create();
			changeFailedDlg.show();
		}
	}

}
