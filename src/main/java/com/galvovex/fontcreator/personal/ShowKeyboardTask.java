package com.galvovex.fontcreator.personal;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Timer task that asks the input method manager to show the soft keyboard for the nickname box.
 */
class ShowKeyboardTask extends TimerTask
{

	final ActivityEditInfoChangeNickName activity;

	ShowKeyboardTask( ActivityEditInfoChangeNickName activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		InputMethodManager inputManager = (InputMethodManager)activity.nicknameEdit.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 requests the keyboard with no extra show options; the service is looked up from
		// the edit box's own context.
		inputManager.showSoftInput(activity.nicknameEdit, 0);
	}
	
}
