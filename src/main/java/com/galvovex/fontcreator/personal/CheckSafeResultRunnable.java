package com.galvovex.fontcreator.personal;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;

/**
 * Acts on the nickname content check on the UI thread. A passing check starts the actual nickname
 * change. A failed check, a missing result or a failed request each show their own toast and
 * dismiss the loading dialog.
 */
class CheckSafeResultRunnable implements Runnable
{

	final CheckSafeCallback owner;
	final boolean			success;
	final CheckSafeBean		safeInfo;

	CheckSafeResultRunnable( CheckSafeCallback owner, boolean success, CheckSafeBean safeInfo )
	{
		this.owner = owner;
		this.success = success;
		this.safeInfo = safeInfo;
	}

	@Override
	public void run()
	{
		if( success )
		{
			if( safeInfo != null )
			{
				// is_safe 0 is the passing case; every other value takes the rejection branch.
				if( safeInfo.is_safe == 0 )
				{
					// The name sent is whatever the edit box holds now. The loading dialog stays
					// up on this path only, while the change request runs.
					PersonalLogic.getInstance().changeNickName( owner.activity.userId, owner.activity.nicknameEdit.getText().toString(), owner.activity.updateCallback );
				}
				else
				{// 没通过
					ToastUtil.showToast( owner.activity, R.string.check_info, 1 );
					LoadingDialogHelper.getInstance().dismiss();
				}
			}
			else
			{
				ToastUtil.showToast( owner.activity, R.string.personalfont_fontcreate_return_error,
						ToastUtil.LENGTH_LONG );
				LoadingDialogHelper.getInstance().dismiss();
			}

		}
		else
		{
			ToastUtil.showToast( owner.activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG );
			LoadingDialogHelper.getInstance().dismiss();
		}
	}

}
