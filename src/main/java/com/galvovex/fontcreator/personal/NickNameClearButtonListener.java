package com.galvovex.fontcreator.personal;

import android.text.TextUtils;
import android.view.View;

import com.galvovex.fontcreator.util.EditTextLimiter;

/**
 * Shows the nickname clear button while the box holds any text. It hides the button with GONE, so
 * it takes no layout space, once the box is empty. It runs on each change reported by
 * EditTextLimiter.
 */
class NickNameClearButtonListener implements EditTextLimiter.TextChangeListener
{

	final ActivityEditInfoChangeNickName activity;

	NickNameClearButtonListener( ActivityEditInfoChangeNickName activity )
	{
		this.activity = activity;
	}

	@Override
	public void onTextChanged()
	{
		if( !TextUtils.isEmpty( activity.nicknameEdit.getText() ) )
		{
			activity.clearButton.setVisibility( View.VISIBLE );
		}
		else
		{
			activity.clearButton.setVisibility( View.GONE );
		}
	}

}
