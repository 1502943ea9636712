/*
 * Handles the font-name picture upload result on the UI thread. Code "0" starts
 * FontNameSuccessRunnable on the thread pool. A failed call, a null info or any other code
 * dismisses the loading dialog, shows the retry toast and returns the camera to capture mode.
 * Unlike AliyunResultRunnable, it treats every non-zero code the same way: it moves the temporary
 * page file to its final name and evicts that file from both image loader caches before resetting.
 * It is created by CameraUploadInfoCallback, whose activity supplies savePath.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.UploadCameraLocalFontnamePicInfo;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class FontNameResultRunnable implements Runnable {
    final CameraUploadInfoCallback outer;
    final boolean success;
    final UploadCameraLocalFontnamePicInfo info;

    FontNameResultRunnable(CameraUploadInfoCallback outer, boolean success, UploadCameraLocalFontnamePicInfo info) {
        super();
        this.outer = outer;
        this.success = success;
        this.info = info;
    }

    @Override
    public void run() {
        if ((this.success)) {
            // A completed call without a body counts as a failure, and the return keeps
            // info.result from being dereferenced.
            if (this.info == null) {
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

                outer.activity.setResultVisible(false);
                outer.activity.startPreviewCallback();
                outer.activity.showCaptureDialog(true);
                return;
            }

            if (this.info.result.equals("0")) {
                // File and database work follows, so it runs on the thread pool rather than the UI
                // thread.
                ThreadPoolManager.getInstance().execute(new FontNameSuccessRunnable(this));
            } else {
                // Any other code is a failure. Exceptions here are only printed, so the failure
                // reset still runs.
                try {
                    String src = outer.activity.savePath;
                    File file = new File(src);
                    // Every ".tm" in savePath is removed to form the final name; an existing
                    // target is deleted before renameTo.
                    File file2 = new File(src.replace(".tm", ""));
                    if (file2.exists()) {
                        file2.delete();
                    }
                    file.renameTo(file2);

                    ImageLoader.getInstance().getMemoryCache().remove("file://" + file2.getAbsolutePath());
                    ImageLoader.getInstance().getDiscCache().get("file://" + file2.getAbsolutePath()).delete();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                LoadingDialogHelper.getInstance().dismiss();
                ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

                outer.activity.setResultVisible(false);
                outer.activity.startPreviewCallback();
                outer.activity.showCaptureDialog(true);

                Logger.logError("Aliyun Upload", "Failed !!!");
            }
        }
        else {
            // The request did not complete: only the reset runs, and the temporary file is left
            // untouched.
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

            outer.activity.setResultVisible(false);
            outer.activity.startPreviewCallback();
            outer.activity.showCaptureDialog(true);
        }
    }
}
