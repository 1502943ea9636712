/*
 * Handles, on the UI thread, the result of the upload-info request. A result code of "0" passes
 * the work to AliyunSuccessRunnable on the thread pool. A failed call, a null result or any other
 * code dismisses the loading dialog, shows the retry toast and puts the camera screen back into
 * capture mode. On code "1" it first moves the temporary page file to its final name and removes
 * that file from the image loader's memory and disc caches and from ImageCache. All page state is
 * read from the activity held by the CameraUploadInfoCallback that posted it.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.PersonalFontCameraSendAliyunUploadInfoResult;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.camera.cache.ImageCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class AliyunResultRunnable implements Runnable {
    /**
     * Source of the activity whose savePath, pendingText and pageNum this task reads.
     */
    final CameraUploadInfoCallback outer;
    /**
     * Whether the request itself completed; false skips all result-code handling.
     */
    final boolean success;
    final PersonalFontCameraSendAliyunUploadInfoResult result;

    AliyunResultRunnable(CameraUploadInfoCallback outer, boolean success, PersonalFontCameraSendAliyunUploadInfoResult result) {
        super();
        this.outer = outer;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.success) {
            // A completed call with no body counts as a failure, and the return keeps
            // result.result from being dereferenced below.
            if (result == null) {
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

                // Every failure path in this class resets the screen with these same three calls,
                // in this order.
                outer.activity.setResultVisible(false);
                outer.activity.startPreviewCallback();
                outer.activity.showCaptureDialog(true);
                return;
            }

            // 0 成功  1 上传到阿里云错误  2 验证失败
            if (result.result.equals("0")) {
                // The success work writes files and database rows, so it runs on the thread pool;
                // AliyunSuccessRunnable posts its own UI step back when it is done.
                ThreadPoolManager.getInstance().execute(new AliyunSuccessRunnable(this));
            } else if (result.result.equals("1")) {
                try {
                    String src = outer.activity.savePath;
                    File file = new File(src);
                    // String.replace removes every ".tm" in the path, so "pages/3.jpg.tm" becomes
                    // "pages/3.jpg".
                    File file2 = new File(src.replace(".tm", ""));
                    // Any existing file at the target name is deleted before renameTo, so the
                    // temporary file can take its place.
                    if (file2.exists()) {
                        Logger.logError("Aliyun Upload", "fail!!!  file delete");
                        file2.delete();
                    }
                    file.renameTo(file2);

                    ImageLoader.getInstance().getMemoryCache().remove("file://" + file2.getAbsolutePath());
                    ImageLoader.getInstance().getDiscCache().get("file://" + file2.getAbsolutePath()).delete();

                    // The key pendingText + pageNum + ".jpg" matches the page object key that
                    // PicUploadResultRunnable builds after setting pendingText to photobig.
                    ImageCache.getInstance().removeBitmap(outer.activity.pendingText + outer.activity.pageNum + ".jpg");

                } catch (Exception ee) {
                    // Exceptions are only printed, so the dialog dismissal and screen reset below
                    // still run.
                    ee.printStackTrace();
                }

                LoadingDialogHelper.getInstance().dismiss();
                ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

                outer.activity.setResultVisible(false);
                outer.activity.startPreviewCallback();
                outer.activity.showCaptureDialog(true);

                Logger.logError("Aliyun Upload", "Failed !!!");
            } else if (result.result.equals("2")) {
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtil.showToast(outer.activity, "验证失败，请重新尝试", ToastUtil.LENGTH_SHORT);

                outer.activity.setResultVisible(false);
                outer.activity.startPreviewCallback();
                outer.activity.showCaptureDialog(true);
            } else {
                LoadingDialogHelper.getInstance().dismiss();
                ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

                outer.activity.setResultVisible(false);
                outer.activity.startPreviewCallback();
                outer.activity.showCaptureDialog(true);
            }
        }
        else
        {
            // The request did not complete: same reset, and the temporary file is left as it is.
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

            outer.activity.setResultVisible(false);
            outer.activity.startPreviewCallback();
            outer.activity.showCaptureDialog(true);
        }
    }
}
