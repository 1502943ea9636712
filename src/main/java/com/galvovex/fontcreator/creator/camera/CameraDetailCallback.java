/*
 * Receives the result of posting the Aliyun upload info and, while its activity is still on the
 * ActivityStack, passes the outcome to a ShowUploadResultRunnable on that activity's UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 阿里云上传信息提交结果回调。
 */
class CameraDetailCallback extends PersonalFontCreateInfoCallback {
	
	/**
	 * 所在Activity。
	 */
	final ActivityPersonalFontCreateCameraDetail activity;

	CameraDetailCallback(ActivityPersonalFontCreateCameraDetail activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onAliyunUploadInfoPosted(boolean succeed,
			PersonalFontCreatePostAliyunUploadInfoResult obj, boolean isUpdateUploadInfo) {
		
		// A result that arrives after the activity has left the stack is dropped, so nothing runs
		// against it.
		if (ActivityStack.containsActivity(activity) == false) {
			return;
		}
		
		activity.runOnUiThread(new ShowUploadResultRunnable(this, succeed, obj, isUpdateUploadInfo));		
	}
	
}
