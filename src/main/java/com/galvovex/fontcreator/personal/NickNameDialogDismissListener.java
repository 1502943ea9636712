package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;

/**
 * Button listener for the nickname server-error dialog; pressing it only dismisses the dialog and
 * leaves the editing screen open.
 */
class NickNameDialogDismissListener implements DialogInterface.OnClickListener
{

	final ChangeNickNameResultRunnable owner;

	NickNameDialogDismissListener( ChangeNickNameResultRunnable owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.dismiss();
	}
	
}
