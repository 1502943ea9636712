/*
 * Completion callback for the one-by-one PNG puts. Each success sends progress to refreshHandler.
 * While stepState is above 1, it decrements stepState and puts the next file with
 * owner.fontInfoCallback, so stepState counts the files left. At 1 it sends message 3 and clears
 * ossOptions. A failure logs the exceptions, sends message 5 and closes the wait dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ServiceException;
import com.galvovex.fontcreator.Logger;

class PutObjectCallback implements com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult> {

	final ActivityPersonalFontCreateGetFont owner;

	PutObjectCallback(ActivityPersonalFontCreateGetFont paramActivityPersonalFontCreateGetFont) {
		this.owner = paramActivityPersonalFontCreateGetFont;
	}

	@Override
	public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest requests, com.alibaba.sdk.android.oss.model.PutObjectResult putObjectResult ) {
        //请求成功
		Log.e("PutObject", "UploadSuccess  " + owner.stepState);
		Log.d("ETag", putObjectResult.getETag());
		Log.d("RequestId", putObjectResult.getRequestId());
		Message localMessage1 = new Message();
		localMessage1.what = 1;
		// Progress is (size + 2 - stepState) * 100 / (size + 1). With 3 files, the first success
		// at stepState 4 gives 1 * 100 / 4 = 25, and the last, at stepState 1, gives 4 * 100 / 4 =
		// 100.
		localMessage1.arg1 = ((2 + owner.fileNames.size() - owner.stepState) * 100 / (1 + owner.fileNames.size()));
		owner.refreshHandler.sendMessage(localMessage1);
		if (owner.stepState > 1) {
			owner.stepState = (-1 + owner.stepState);
			// The object key uses the decremented stepState while the local file is
			// fileNames[stepState - 1], so files go out last to first under keys N.png down to
			// 1.png.
			com.alibaba.sdk.android.oss.model.PutObjectRequest localPutObjectRequest = new com.alibaba.sdk.android.oss.model.PutObjectRequest(owner.ossBucket, owner.fontPath + owner.stepState + ".png", (String) owner.fileNames.get(-1 + owner.stepState));
			localPutObjectRequest.setProgressCallback(owner.fontInfoListener);
			owner.ossOptions = owner.uploadClient.asyncPutObject(localPutObjectRequest, owner.fontInfoCallback);
		} else {
            //已经传完
			Message localMessage2 = new Message();
			localMessage2.what = 3;
			owner.refreshHandler.sendMessage(localMessage2);
			owner.ossOptions = null;
		}
	}

	@Override
	public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest requests,com.alibaba.sdk.android.oss.ClientException paramClientException, ServiceException paramServiceException2) {
        //请求出错
		Log.e("PutObject", "UploadFailure  " + owner.stepState);
		if (paramClientException != null) {
            //本地异常如网络异常等？
			paramClientException.printStackTrace();
		}
		if (paramServiceException2 != null) {
            //服务异常
			Logger.logError("ErrorCode", paramServiceException2.getErrorCode());
			Logger.logError("RequestId", paramServiceException2.getRequestId());
			Logger.logError("HostId", paramServiceException2.getHostId());
			Logger.logError("RawMessage", paramServiceException2.getRawMessage());
		}
		// OSS callbacks run off the UI thread: the handler shows the network toast there.
		owner.refreshHandler.sendEmptyMessage(5);
		if ((owner.waitDialog != null) && (owner.waitDialog.isShowing())) {
			owner.waitDialog.dismiss();
		}
	}
}
