/*
 * Handles, on the UI thread, the server's answer to the upload-path request, which supplies the
 * storage keys for this page. On code 0 with non-empty photobig and unzip, it fills an UploadTask
 * and queues it on UploadQueue: the page file, the character directory and key prefix, and in
 * template mode the font-name image. Any other code, or a call that did not complete, resets the
 * camera screen with the retry toast. A null path on a completed call only shows an error toast,
 * and only when showError is set.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.upload.UploadQueue;
import com.galvovex.fontcreator.upload.UploadTask;

class PicUploadResultRunnable implements Runnable {
    final PageUploadPathCallback outer;
    final boolean success;
    final PersonalFontCreateAliyunUploadPath uploadPath;
    final boolean showError;

    PicUploadResultRunnable(PageUploadPathCallback outer, boolean success, PersonalFontCreateAliyunUploadPath
                            uploadPath, boolean showError) {
        super();
        this.outer = outer;
        this.success = success;
        this.uploadPath = uploadPath;
        this.showError = showError;
    }

    @Override
    public void run() {
        if (this.success) {
            if (this.uploadPath != null) {
                // The result string is parsed as an int; every code other than 0 takes the default
                // branch.
                switch (Integer.valueOf(this.uploadPath.result).intValue()) {
                    case 0: {
                        // Both keys must be non-empty; otherwise case 0 queues nothing and makes
                        // no further change.
                        if ((uploadPath.photobig != null) && (uploadPath.photobig.length() > 0)
                                && (uploadPath.unzip != null) && (uploadPath.unzip.length() > 0)) {
                            // pendingText keeps photobig so that AliyunResultRunnable can rebuild
                            // the ImageCache key pendingText + pageNum + ".jpg", which matches
                            // pageObjectKey below.
                            this.outer.activity.pendingText = uploadPath.photobig;
                            final UploadTask task = new UploadTask();
                            task.userId = UserSession.getInstance().getUserId();
                            task.fontId = Integer.parseInt(this.outer.activity.fontId);
                            // The page number string identifies this task in the queue.
                            task.taskKey = this.outer.activity.pageNum;
                            task.pageFilePath = this.outer.activity.savePath;
                            if (this.outer.activity.isTemplateMode) {
                                // Template mode uploads from the names temp directory; otherwise
                                // it uses the camera characters directory.
                                task.charFilePathPrefix = GlyphFiles.getNamesTempDir(this.outer.activity.fontId);
                            } else {
                                task.charFilePathPrefix = GlyphFiles.getCameraCharsDir(this.outer.activity.fontId);
                            }
                            if (this.outer.activity.isTemplateMode) {
                                // The remote prefix follows the same split: fontpic in template
                                // mode, unzip otherwise.
                                task.charKeyPrefix = uploadPath.fontpic;
                            } else {
                                task.charKeyPrefix = uploadPath.unzip;
                            }
                            // For example, photobig "u/f/" and pageNum "3" give the key
                            // "u/f/3.jpg".
                            task.pageObjectKey = uploadPath.photobig + this.outer.activity.pageNum + ".jpg";
                            if (this.outer.activity.isTemplateMode) {
                                task.fontNameObjectKey = uploadPath.fontpic;
                                // The local name image is the names temp directory plus fontId
                                // plus ".png"; fontId "42" ends in "42.png".
                                task.fontNameFilePath = GlyphFiles.getNamesTempDir(this.outer.activity.fontId)
                                        + this.outer.activity.fontId + ".png";
                            }
                            task.context = this.outer.activity;
                            if (this.outer.activity.isTemplateMode) {
                                // Template mode sends no characters, so charCodes stays as
                                // created.
                                task.charCount = 0;
                            } else {
                                task.charCount = this.outer.activity.uncodeFontList2.size();
                                for (int i = 0; i < this.outer.activity.uncodeFontList2.size(); i++) {
                                    // Each code is read as hexadecimal and stored as a decimal
                                    // string, for example "4e00" becomes "19968".
                                    task.charCodes.add("" + Integer.parseInt((String) this.outer.activity.uncodeFontList2.get(i), 16));
                                }
                            }

                            // The task is added before processQueue is called, so this run
                            // includes it.
                            UploadQueue.getInstance().addTask(task);
                            UploadQueue.getInstance().processQueue();
                        }
                        break;
                    }
                    // Non-zero codes get the same reset as a call that did not complete.
                    default: {
                        LoadingDialogHelper.getInstance().dismiss();
                        ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

                        outer.activity.setResultVisible(false);
                        outer.activity.startPreviewCallback();
                        outer.activity.showCaptureDialog(true);
                    }
                }
            } else if (this.showError) {
                // Only a long toast appears here; the loading dialog and camera state are left as
                // they are.
                ToastUtil.showToast(this.outer.activity, R.string.personalfont_fontcreate_return_error, ToastUtil.LENGTH_LONG);
            }
        }
        else
        {
            // The request did not complete: dismiss, toast, then return to capture mode.
            LoadingDialogHelper.getInstance().dismiss();
            ToastUtil.showToast(outer.activity, "上传失败，请重新尝试", ToastUtil.LENGTH_SHORT);

            outer.activity.setResultVisible(false);
            outer.activity.startPreviewCallback();
            outer.activity.showCaptureDialog(true);
        }
    }
}
