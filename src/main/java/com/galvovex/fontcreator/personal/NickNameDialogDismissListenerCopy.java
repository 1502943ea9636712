package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;

/**
 * Button listener for the dialog shown when the server rejects the nickname change; pressing it
 * only closes the dialog, keeping the user on the screen.
 */
class NickNameDialogDismissListenerCopy implements DialogInterface.OnClickListener
{

	final ChangeNickNameResultRunnable owner;

	NickNameDialogDismissListenerCopy( ChangeNickNameResultRunnable owner )
	{
		this.owner = owner;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.dismiss();
	}
	
}
