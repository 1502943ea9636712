/*
 * Shows the outcome of a nickname change on the UI thread. A failed request, or a server answer
 * that is missing or not successful, each gets a non-cancelable dialog that only closes itself and
 * keeps the editing screen open. A confirmed change hides the keyboard, shows a toast and finishes
 * with RESULT_OK.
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

class ChangeNickNameResultRunnable implements Runnable
{

	final ChangeNickNameCallback	owner;
	final boolean					success;
	final CommRequestResponse		response;

	ChangeNickNameResultRunnable( ChangeNickNameCallback owner, boolean success, CommRequestResponse response )
	{
		this.owner = owner;
		this.success = success;
		this.response = response;
	}

	@Override
	public void run()
	{
		// Runs first on every path, so no branch leaves the loading spinner showing.
		LoadingDialogHelper.getInstance().dismiss();

		if( !success )
		{
			NormalDialog dialog = new NormalDialog.Builder( owner.activity )
					.setTitleRes( R.string.tip_dlg_title )
					.setMessageRes( R.string.persinal_change_nickname_server_error, 3 )
					.setPositiveButtonRes( R.string.tip_dlg_ok, new NickNameDialogDismissListener( this ) )
					.setCancelable( false )
					.create();
			dialog.show();
		}
		else if( response != null && response.isSuccess() )
		{// 服务器返回修改成功
			UiUtil.hideKeyboard( owner.activity );//隐藏软件盘
			ToastUtil.showToast( owner.activity, R.string.persinal_change_nickname_success, ToastUtil.LENGTH_LONG );
			Intent data = new Intent();
			// The name returned to the caller is re-read from the edit box at this moment rather
			// than taken from the request, so it matches what the user sees.
			data.putExtra( "newlabel", owner.activity.nicknameEdit.getText().toString() );
			owner.activity.setResult( Activity.RESULT_OK, data );
			owner.activity.finish();
		}
		else
		{
			NormalDialog dialog = new NormalDialog.Builder( owner.activity )
					.setTitleRes( R.string.tip_dlg_title )
					.setMessageRes( R.string.persinal_change_nickname_failed, 3 )
					.setPositiveButtonRes( R.string.tip_dlg_ok, new NickNameDialogDismissListenerCopy( this ) )
					.setCancelable( false )
					.create();
			dialog.show();
		}
	}

}
