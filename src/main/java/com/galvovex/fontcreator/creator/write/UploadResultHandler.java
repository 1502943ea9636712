/*
 * Runnable that turns the outcome of one upload-info request, made through its owning
 * UploadInfoCallback2, into feedback on the owner's activity. If the activity's wait dialog is
 * showing, it first posts a DismissDialogRunnable with a delay. It then shows a network toast when
 * the request failed, or an error toast for a null result when showError is set. Otherwise it acts
 * on the server's result code.
 */
package com.galvovex.fontcreator.creator.write;

import android.content.Intent;
import android.os.Handler;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.model.UserSession;

/**
 * The Class for dealing with the result.
 */
class UploadResultHandler implements Runnable {
	final UploadInfoCallback2 owner;
	final boolean success;
	final PersonalFontCreatePostAliyunUploadInfoResult result;
	final boolean showError;
	
	UploadResultHandler(UploadInfoCallback2 owner, boolean success, PersonalFontCreatePostAliyunUploadInfoResult result, boolean showError)
	{
		this.owner = owner;
		this.success = success;
		this.result = result;
		this.showError = showError;
	}

	@Override
	public void run() {
		if(this.owner.activity.waitDialog != null && this.owner.activity.waitDialog.isShowing())
		{
			// new Handler() ties this 500 ms delayed post to the looper of the thread that runs
			// this handler.
			new Handler().postDelayed(new DismissDialogRunnable(this), 500);
		}
		if(success)
		{
			if(null == result)
			{
				// showError only silences this null-result case; a failed request always shows the
				// network toast below.
				if(this.showError)
					ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
			}
			else
			{
				// Code 0 stores the server date as this user's update time for the activity's font
				// and broadcasts UPDATE_FONT_LIST; codes 1 and 2 show distinct failure toasts; any
				// other code gives no feedback.
				switch(Integer.valueOf(this.result.getResult()))
				{
				case 0:
					FontConfig.getInstance().setFontCreateUpdateTime(UserSession.getInstance().getUserId(), Integer.valueOf(this.owner.activity.fontId), this.result.getDate());
					Logger.logError("check error", "font id: " + this.owner.activity.fontId + "  update return server date: " + this.result.getDate());
					ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_upload_grzk_sucess, ToastUtil.LENGTH_LONG);
					
					Intent intentReceiver = new Intent();
					intentReceiver.setAction("com.galvovex.fontcreator.UPDATE_FONT_LIST");
					this.owner.activity.sendBroadcast(intentReceiver);
					break;
				case 1:
					ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_upload_info_failed, ToastUtil.LENGTH_LONG);
					break;
				case 2:
					ToastUtil.showToast(this.owner.activity, R.string.personalfont_fontcreate_upload_info_server_failed, ToastUtil.LENGTH_LONG);	
					break;
				default:
					break;
				}
			}
			
			
		}
		else
			ToastUtil.showToast(this.owner.activity, R.string.network_bad_null_refresh, ToastUtil.LENGTH_LONG);
	}
}
