/*
 * Completion callback for the resumable upload started by TokenFetchTask, and on either outcome it
 * deletes the local file at uploadKey. For the data file upload, it renders recently written
 * characters into numbered PNG files, records their paths in stringList and starts the font name
 * picture upload; that upload's callback then chains the PNG uploads. Other uploads just send
 * message 3. Failure sends message 4 and closes the dialog.
 */
package com.galvovex.fontcreator.creator.write;

import android.os.Message;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.alibaba.sdk.android.oss.ServiceException;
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

class ResumableUploadCallback2 implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
    final ActivityPersonalFontCreateWriting activity;

    ResumableUploadCallback2(ActivityPersonalFontCreateWriting activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        Logger.logError("resumableUpload", "success!");
        // uploadKey is the local file that TokenFetchTask got from copyFontFiles; it is deleted
        // once the upload ends.
        File file = new File(activity.uploadKey);
        if (file.exists()) {
            file.delete();
        }

        // Uploads of the numbered files finish here with code 3. Only the data file upload
        // (pendingIndex -1) goes on to build sample images and upload the font name picture.
        if (activity.pendingIndex != -1) {
            Message msg = new Message();
            msg.what = 3;
            activity.messageHandler.sendMessage(msg);

        } else {

            // Progress resets to 0 before the font name picture and sample image uploads begin.
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 0;
            activity.messageHandler.sendMessage(msg);


            // savePath is the local font name picture that the put request below uploads.
            activity.savePath = GlyphFiles.getFontNamePngPath("" + activity.fontId);
            String sampleStr;
            // Up to 6886 written characters, the sample is built from recently written codes;
            // above that, a fixed sample text from resources is used.
            if (UserFontDatabase.getInstance().countWritten(activity.userId, activity.fontId) <= 6886) {
                sampleStr = UserFontDatabase.getInstance().getRecentWrittenCodes(UserSession.getInstance().getUserId(), activity.fontId, "11");
                sampleStr = StringUtil.unescapeUnicode(sampleStr);
            } else {
                sampleStr = activity.getResources().getString(R.string.personalfont_fontcreate_sample_chars);
            }

            // writeFilePath keeps the sample text. WritingHandler sends it with the upload info on
            // message 3, and it decides writeCount below.
            activity.writeFilePath = sampleStr;
            ArrayList<ArrayList<SegmentTable>> sources = buildCharLists(sampleStr);
            // An empty sample makes buildCharLists return null, so no images are rendered and
            // stringList keeps whatever it held.
            if (sources!=null&&sources.size()>0) {
                boolean saveResult = saveImagePaths(sources);
                if (!saveResult) {
                    // This runs off the UI thread, so the toast is posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(activity, R.string.personalfont_fontcreate_latestchars_img_error, ToastUtil.LENGTH_LONG);
                        }
                    });
                }
            }
            activity.extraPath = activity.uploadPath.drawpath;
            // writeCount is set one above the image count so the first PutObjectCallback2 success
            // starts with the last image. An empty sample sets 1, which ends the chain right after
            // the font name picture.
            if ("".equalsIgnoreCase(activity.writeFilePath)) {
                activity.writeCount = 1;
            } else {
                activity.writeCount = activity.stringList.size() + 1;
            }

            PutObjectRequest putObjectRequest = new PutObjectRequest(activity.ossBucket, activity.uploadPath.getFontpath(), activity.savePath);
            Logger.logError("fontpath", activity.uploadPath.getFontpath());
            putObjectRequest.setProgressCallback(activity.ossPutProgressCallback);
            activity.ossRequest = activity.ossClient.asyncPutObject(putObjectRequest, activity.ossPutResultCallback);
        }


    }

    private ArrayList<ArrayList<SegmentTable>> buildCharLists(String sampleStr) {
        ArrayList<ArrayList<SegmentTable>> sources = null;
        if (sampleStr != null && sampleStr.length() > 0) {
            sources = new ArrayList<>();
            String uniStr = StringUtil.escapeUnicode(sampleStr);
            uniStr = uniStr.substring(2);
            String[] strArray = uniStr.split("\\\\u");
            for (int i = 0; i < sampleStr.length(); i++) {
                ArrayList<SegmentTable> glyphList = new ArrayList<>();

                if (!GlyphFiles.isSymbolCode(strArray[i])) {
                    GlyphFiles.loadGlyphPaths(GlyphFiles.getGrzkFilePath(activity.fontId + ""), strArray[i], glyphList);
                } else {
                    GlyphFiles.loadGlyphPaths(GlyphFiles.getFhGrzkPath(activity.fontId + ""), strArray[i], glyphList);
                }
                sources.add(glyphList);
            }
        }
        return sources;
    }

    /**
     * Rebuilds stringList in place with one PNG path per character, index i under the font's glyph
     * directory, then writes the bitmaps there. Returns the result of saveGlyphBitmaps;
     * PutObjectCallback2 later uploads these same paths.
     */
    private boolean saveImagePaths(ArrayList<ArrayList<SegmentTable>> imageSegList) {

        if (activity.stringList == null) {
            activity.stringList = new ArrayList<>();
        } else {
            activity.stringList.clear();
        }
        String  path = GlyphFiles.getGrzkDir(activity.fontId + "");
        for (int i = 0; i < imageSegList.size(); i++) {
            activity.stringList.add(path + i + ".png");
        }

        return GlyphFiles.saveGlyphBitmaps(activity.stringList, imageSegList);
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        File file = new File(activity.uploadKey);
        if (file.exists()) {
            file.delete();
        }

        if (clientException != null) {
            // Client exception
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // Service exception
            Logger.logError("ErrorCode", serviceException.getErrorCode());
            Logger.logError("RequestId", serviceException.getRequestId());
            Logger.logError("HostId", serviceException.getHostId());
            Logger.logError("RawMessage", serviceException.getRawMessage());
        }
        // OSS callbacks run off the UI thread: the handler shows the network toast there.
        activity.messageHandler.sendEmptyMessage(4);
        if (activity.writeView != null && activity.writeView.isShowing()) {
            activity.writeView.dismiss();
        }
    }

}
