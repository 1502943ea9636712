/*
 * Empty base class whose methods receive the outcomes of the camera-font network tasks; each task
 * reports through its own method, and a subclass overrides only the methods it needs, leaving the
 * rest as no-ops.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.BigPicItem;
import com.galvovex.fontcreator.commbean.CameraSplittedSmallPicNamesArr;
import com.galvovex.fontcreator.commbean.CommRequestResponse;
import com.galvovex.fontcreator.commbean.CreatePersonalFontRequestResponse;
import com.galvovex.fontcreator.commbean.FontCameraGetFontNamePics;
import com.galvovex.fontcreator.commbean.PersonalFontCameraSendAliyunUploadInfoResult;
import com.galvovex.fontcreator.commbean.UploadCameraLocalFontnamePicInfo;
import com.galvovex.fontcreator.commbean.UploadCameraZikuPic;

/**
 * In the tasks shown, isVerifySuccess true means only that the server was reached; the response
 * object can still be null when the body was empty or could not be parsed.
 */
public class CameraCallback {

    public void onCommResult(boolean isVerifySuccess, CommRequestResponse resp, String email) {
    }

    public void onBigPic(boolean isVerifySuccess, BigPicItem resp) {
    }

    public void onFontCreated(boolean isVerifySuccess, CreatePersonalFontRequestResponse resp) {
    }

    public void onFontNamePics(boolean isVerifySuccess, FontCameraGetFontNamePics resp, long requestId) {
    }

    public void onZikuPicUploaded(boolean isVerifySuccess, UploadCameraZikuPic resp) {
    }

    public void onTemplateBigPic(boolean isVerifySuccess, CommRequestResponse resp, String email) {
    }

    public void onAllSmallPics(boolean isVerifySuccess, CameraSplittedSmallPicNamesArr resp) {
    }

    public void onAliyunUploadInfo(boolean isVerifySuccess, PersonalFontCameraSendAliyunUploadInfoResult resp, boolean isBig) {
    }

    public void onLocalFontnamePicUploaded(boolean isVerifySuccess, UploadCameraLocalFontnamePicInfo resp) {
    }
}
