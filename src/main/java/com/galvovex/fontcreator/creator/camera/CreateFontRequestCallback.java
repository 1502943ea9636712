/*
 * Relays the create-font response. The base callback always sees it first; then, only if the
 * step-one activity is still on ActivityStack, CreateFontResultRunnable handles it on the UI
 * thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.util.ActivityStack;

/**
 * 创建字体请求的回调
 */
class CreateFontRequestCallback extends CameraCallback {
    final ActivityPersonalFontCreateCameraStep1 activity;

    CreateFontRequestCallback(ActivityPersonalFontCreateCameraStep1 activitypersonalfontcreatecamerastep1) {
        super();
        activity = activitypersonalfontcreatecamerastep1;
    }

    @Override
    public void onFontCreated(boolean flag, CreatePersonalFontRequestResponse createpersonalfontrequestresponse) {
        super.onFontCreated(flag, createpersonalfontrequestresponse);
        // Checking the stack keeps a finished activity's views from being touched.
        if (ActivityStack.containsActivity(activity))
            activity.runOnUiThread(new CreateFontResultRunnable(this, flag, createpersonalfontrequestresponse));
    }

}
