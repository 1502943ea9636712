package com.galvovex.fontcreator.personal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Text watcher that turns the finish button on only when both the phone and code fields hold text
 * after trimming.
 */
class PhoneFormWatcher implements TextWatcher
{

	final ActivityChangeTel		activity;

	PhoneFormWatcher( ActivityChangeTel activity )
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after )
	{
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count )
	{
	}

	@Override
	public void afterTextChanged( Editable s )
	{
		// Both fields are read directly instead of using s, so the outcome is the same whichever
		// field changed.
		String phone = activity.phoneEdit.getText().toString().trim();
		String code = activity.codeEdit.getText().toString().trim();

		// Trimming means a field holding only spaces counts as empty. For example, phone "   "
		// with code "1234" keeps the button disabled.
		if( !TextUtils.isEmpty( phone ) && !TextUtils.isEmpty( code ) )
		{
			activity.finishView.setEnabled( true );
			activity.finishView.setClickable( true );
		}
		else
		{
			activity.finishView.setEnabled( false );
			activity.finishView.setClickable( false );
		}
	}
	
}
