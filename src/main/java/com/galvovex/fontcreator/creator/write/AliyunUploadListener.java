/*
 * Completion callback for the OSS put of the font name image. On success it reports the upload to
 * the server through FontCreateStatusManager, and the server's reply goes to the Step2 activity's
 * finishCallback. On failure it only prints or logs the exceptions. Nothing here retries the
 * upload or shows a message.
 */
package com.galvovex.fontcreator.creator.write;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.model.UserSession;

/**
 * 文件上传阿里云的返回监听
 */

class AliyunUploadListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final ActivityPersonalFontCreateStep2 activity;

    AliyunUploadListener(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    /**
     * Called with the request and s. It posts the upload record for fontId with fixed zero and
     * empty values, and the reply goes to activity.finishCallback.
     */
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // The user id is read from UserSession when the upload completes, not when it started, and
        // fontName is sent along with fontId.
        FontCreateStatusManager.getInstance().postAliyunUploadInfoToServer(
                UserSession.getInstance().getUserId(),
                activity.fontId, activity.fontName, "",
                0,
                "0",
                0, 0, true,
                activity.finishCallback);
    }

    @Override
    public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientExcepion, ServiceException serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
        // Either exception may be null, and each is checked on its own, so both branches can run
        // for one failure; service details go only to the error log.
        if (serviceException != null) {
            // 服务异常
            Logger.logError("ErrorCode", serviceException.getErrorCode());
            Logger.logError("RequestId", serviceException.getRequestId());
            Logger.logError("HostId", serviceException.getHostId());
            Logger.logError("RawMessage", serviceException.getRawMessage());
        }
    }
}
