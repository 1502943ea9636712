package com.galvovex.fontcreator.personal;

import android.content.DialogInterface;

/**
 * Button listener for a dialog on the personal screen; pressing it only dismisses the dialog and
 * takes no further action.
 */
class PersonalDialogDismissListener implements DialogInterface.OnClickListener
{

	final ActivityPersonal activity;

	PersonalDialogDismissListener( ActivityPersonal activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		dialog.dismiss();
	}
	
}
