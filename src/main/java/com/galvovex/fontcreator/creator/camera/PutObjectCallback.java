/*
 * Completion callback for an OSS put started by the step-one screen. On success it asks
 * PicCacheManager to upload the local font-name picture for the current user and the activity's
 * font. On failure it only logs.
 */
package com.galvovex.fontcreator.creator.camera;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.model.UserSession;

class PutObjectCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final ActivityPersonalFontCreateCameraStep1 activity;

    PutObjectCallback(ActivityPersonalFontCreateCameraStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // 请求成功
        Logger.logError("test pic", "onSuccess~~~~");

        // The null last argument passes no callback, so nothing here gets the outcome of this
        // second call.
        PicCacheManager.getInstance().uploadLocalFontnamePic("" + UserSession.getInstance().getUserId(), activity.fontId, null);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // The exceptions are not logged or shown, so a failed put leaves no trace but this line.
        Logger.logError("test pic", "onFailure~~~~");
    }
}
