/*
 * Receives the OSS token result for the step-one screen. After the base handling, it runs
 * TokenRunnable with the result and token on the shared thread pool, not on the calling thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;

/**
 * Receives the upload token. super runs first; the upload goes on after Step1 has finished.
 */
class TokenCallback extends PersonalFontCreateInfoCallback {

    final ActivityPersonalFontCreateCameraStep1 activity;

    TokenCallback(ActivityPersonalFontCreateCameraStep1 activity) {
        this.activity = activity;

    }

    @Override
    public void onAliyunTokenReceived(boolean result, PersonalFontCreateGetAliyunTokenResult tokenResult) {
        super.onAliyunTokenReceived(result, tokenResult);

        // The work is queued rather than run here, so this callback returns at once.
        ThreadPoolManager.getInstance().execute(new TokenRunnable(this, result, tokenResult));
    }

}
