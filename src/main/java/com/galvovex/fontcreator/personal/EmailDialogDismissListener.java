package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;

/**
 * Button listener for the email server-error dialog; pressing it only dismisses the dialog, so the
 * user stays on the editing screen.
 */
class EmailDialogDismissListener implements DialogInterface.OnClickListener
{

	final ChangeEmailResultRunnable owner;

	EmailDialogDismissListener( ChangeEmailResultRunnable owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.dismiss();
	}
	
}
