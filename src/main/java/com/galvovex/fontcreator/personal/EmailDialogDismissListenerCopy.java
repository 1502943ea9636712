package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;

/**
 * Button listener for the dialog shown when the server rejects the email change; pressing it only
 * closes the dialog and keeps the screen open.
 */
class EmailDialogDismissListenerCopy implements DialogInterface.OnClickListener
{

	final ChangeEmailResultRunnable owner;

	EmailDialogDismissListenerCopy( ChangeEmailResultRunnable owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.dismiss();
	}
	
}
