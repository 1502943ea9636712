/*
 * Listener for every server call started through FontCreateStatusManager. It has one empty method
 * per result, so callers override only the ones they need. In the tasks here, true is reported
 * only after a connection succeeded, and a null result with true means the body was empty or could
 * not be parsed; onCheckSafeResult reports false for an empty body as well. Methods are called on
 * the task's own thread, so UI work has to be posted to the main thread.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.commbean.CheckSafeBean;
import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunStatusResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunCreateInfoResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreatePostAliyunUploadInfoResult;
import com.galvovex.fontcreator.commbean.PersonalFontCreateStyleList;
import com.galvovex.fontcreator.commbean.PersonalFontCreatedInfoResult;
import com.galvovex.fontcreator.commbean.PersonalFontEmailDownloadTTFInfoResult;

public class PersonalFontCreateInfoCallback {

    public void onCreateFontRequest(boolean success, CreatePersonalFontRequestResponse response) {
    }

    public void onFontStyleList(boolean success, PersonalFontCreateStyleList fontStyleList, boolean isUserInitiative) {
    }

    public void onAliyunUploadPath(boolean success, PersonalFontCreateAliyunUploadPath aliyunUploadPath, boolean isProgram) {
    }

    public void onAliyunUploadInfoPosted(boolean success, PersonalFontCreatePostAliyunUploadInfoResult uploadInfoPostResult, boolean isRetry) {
    }

    public void onAliyunCreateInfoPosted(boolean success, PersonalFontCreatePostAliyunCreateInfoResult createInfoPostResult, boolean isRetry) {
    }

    public void onAliyunTokenReceived(boolean success, PersonalFontCreateGetAliyunTokenResult result) {
    }

    public void onAliyunStatusReceived(boolean success, PersonalFontCreateGetAliyunStatusResult statusResult, boolean isUserInitiative) {
    }

    /**
     * IsFontCreatedTask passes its isUserInitiative value into this third parameter.
     */
    public void onCreatedFontInfo(boolean success, PersonalFontCreatedInfoResult createdFontInfo, boolean isNeedShowLoading) {
    }

    public void onEmailDownloadInfo(boolean success, PersonalFontEmailDownloadTTFInfoResult result, boolean isNeedShowLoading) {
    }

    public void onCheckSafeResult(boolean success, CheckSafeBean result) {
    }
}
