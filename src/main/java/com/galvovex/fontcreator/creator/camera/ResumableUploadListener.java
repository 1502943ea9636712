/*
 * Completion callback for a resumable OSS upload started by the camera detail screen. Both
 * outcomes delete the local file at uploadDir. On success with an updateState other than -1 it
 * only signals the handler. With -1 it posts progress, picks a sample text, draws its glyphs to
 * PNGs listed in pathList, and starts a second, plain put of the font-name PNG through the
 * activity's OSS client. On failure it logs the error, asks the handler to show the network toast
 * and closes the options dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.glyph.SegmentTable;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

class ResumableUploadListener implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

    final ActivityPersonalFontCreateCameraDetail activity;

    ResumableUploadListener(ActivityPersonalFontCreateCameraDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {

        Logger.logError("resumableUpload", "success!");

        // The uploaded file is removed on both paths, so a retry needs the caller to recreate it.
        File f = new File(activity.uploadDir);
        if (f.exists()) {
            f.delete();
        }

        // updateState -1 selects the full follow-up path; any other value only posts message 3 and
        // stops.
        if (activity.updateState != -1) {
            Message msg = new Message();
            msg.what = 3;
            activity.messageHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1;
            // Message 1 with arg1 0 is sent before the slow glyph work below, so the handler hears
            // of the upload first.
            msg.arg1 = 0;
            activity.messageHandler.sendMessage(msg);

            activity.fontNameCopy = GlyphFiles.getFontNamePngPath("" + activity.fontId);

            // 上传最近书写的文字进行文字图生成
            String uploadName = null;
            // completeCount must be a numeric string or Integer.valueOf throws. Below 6886, the
            // text is this user's and font's recent written codes, with "11" passed to the query,
            // turned back from unicode escapes. At 6886 or more, the fixed sample string resource
            // is used.
            if (Integer.valueOf(activity.completeCount) < 6886) {
                uploadName = StringUtil.unicodeToString(UserFontDatabase.databaseName().getRecentWrittenCodes(UserSession.getInstance()
                        .getUserId(), activity.fontId, "11"));
            } else {// 套详情页面样张文字
                uploadName = activity.getResources().getString(R.string.personalfont_fontcreate_sample_chars);
            }

            activity.uploadName = uploadName;

            //根据文字生成样张PNG图片
            ArrayList<ArrayList<SegmentTable>> charGroups = buildCharGroups(uploadName);
            // A null or empty text gives null here, so no images are drawn and pathList keeps what
            // it held before.
            if (charGroups != null && charGroups.size() > 0) {//上传最新写字真实图片
                if (!saveCharImages(charGroups)) {
                    // This runs off the UI thread, so the toast is posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(activity, R.string.personalfont_fontcreate_latestchars_img_error, ToastUtil.LENGTH_LONG);
                        }
                    });
                }
            }

            //上传样张PNG图片
            activity.uploadUrl = activity.uploadPath.drawpath;

            // stateFlag is one more than the image count, e.g. 3 images give 4. pathList must be
            // non-null here: saveCharImages creates it, otherwise it must already exist.
            activity.stateFlag = activity.pathList.size() + 1;

            // The put reads the local font-name PNG set in fontNameCopy above and writes it to the
            // font path the server gave.
            PutObjectRequest put = new PutObjectRequest(activity.bucketName, activity.uploadPath.getFontpath(), activity.fontNameCopy);

            put.setProgressCallback(activity.requestProgressListener);

            // The returned task handle replaces activity.uploader; requestResultCallback gets the
            // put's outcome.
            activity.uploader = activity.ossClient.asyncPutObject(put, activity.requestResultCallback);// 调用异步上传方法上传文字图

        }
    }

    private ArrayList<ArrayList<SegmentTable>> buildCharGroups(String namePics) {
        ArrayList<ArrayList<SegmentTable>> charGroups = null;
        if (namePics != null && namePics.length() > 0) {
            charGroups = new ArrayList<ArrayList<SegmentTable>>();
            String[] splits = StringUtil.toUnicode(namePics).substring("\\u".length()).split("\\\\u");

            for (int i = 0; i < namePics.length(); i++) {
                ArrayList<SegmentTable> temp = new ArrayList<SegmentTable>();
                if (GlyphFiles.isSymbolCode(splits[i])) {
                    GlyphFiles.loadGlyphPaths(GlyphFiles.getFhGrzkPath("" + activity.fontId), splits[i], temp);
                } else {
                    GlyphFiles.loadGlyphPaths(GlyphFiles.getGrzkFilePath("" + activity.fontId), splits[i], temp);
                }
                charGroups.add(temp);
            }
        }

        return charGroups;
    }

    /**
     * Reuses or creates activity.pathList and fills it with one path per group: the font's glyph
     * root followed by the index and ".png", e.g. three groups give root0.png, root1.png and
     * root2.png. It then draws the groups to those paths and returns GlyphFiles' success flag.
     */
    private boolean saveCharImages(ArrayList<ArrayList<SegmentTable>> charGroups) {
        if (activity.pathList == null) {
            activity.pathList = new ArrayList<String>();
        } else {
            activity.pathList.clear();
        }

        String grzkPath = GlyphFiles.getGrzkRootDir("" + activity.fontId);
        for (int i = 0; i < charGroups.size(); i++) {
            activity.pathList.add(grzkPath + i + ".png");
        }

        return GlyphFiles.saveGlyphBitmaps(activity.pathList, charGroups);
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {

        // 删除上传的文件
        File f = new File(activity.uploadDir);
        if (f.exists()) {
            f.delete();
        }

        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常
            Logger.logError("ErrorCode", serviceException.getErrorCode());
            Logger.logError("RequestId", serviceException.getRequestId());
            Logger.logError("HostId", serviceException.getHostId());
            Logger.logError("RawMessage", serviceException.getRawMessage());
        }

        // Both client and service failures show the network toast. OSS callbacks run off the UI
        // thread, so the handler shows it there.
        activity.messageHandler.sendEmptyMessage(5);

        // The options dialog is closed only when it exists and is still showing.
        if (activity.optionsDialog != null && activity.optionsDialog.isShowing()) {
            activity.optionsDialog.dismiss();
        }
    }

}
