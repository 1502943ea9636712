package com.galvovex.fontcreator.creator.write;

import com.a.a.a.a.a.a_2;
import com.a.a.a.a.d.r;
import com.a.a.a.a.d.s;
import com.a.a.a.a.e_2;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.model.UserSession;

/**
 * 文件上传阿里云的返回监听
 */

class AliyunUploadListener implements a_2<r, s> {

    final ActivityPersonalFontCreateStep2 activity;

    AliyunUploadListener(ActivityPersonalFontCreateStep2 activity) {
        this.activity = activity;
    }

    /**
     * Called with the request and s. It posts the upload record for brushIndex with fixed zero and
     * empty values, and the reply goes to activity.finishCallback.
     */
    @Override
    public void a(r request, s result) {
        PersonalFontLogic.getInstance().postAliyunUploadInfoToServer(
                UserSession.getInstance().getUserId(),
                activity.brushIndex, activity.fontName, "",
                0,
                "0",
                0, 0, true,
                activity.finishCallback);
    }

    /**
     * Either exception may be null. Both are only logged, and neither the user nor the server is
     * told.
     */
    @Override
    public void a(r request, com.a.a.a.a.b_2 clientExcepion, e_2 serviceException) {
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            Logger.logError("ErrorCode", serviceException.b());
            Logger.logError("RequestId", serviceException.c());
            Logger.logError("HostId", serviceException.d());
            Logger.logError("RawMessage", serviceException.e());
        }
    }
}
