/*
 * Receives the download and unzip of the font-name pictures that PicsCallback starts. onComplete
 * posts the overall result to ExtractResultRunnable. onFiles composes the font image, checks that
 * its PNG exists, clears the temp names directory and posts the cover upload. Errors are routed by
 * message: "not all" shows the write-full-name prompt; any other error posts CoverComposeFailTask.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.creator.camera.dialog.FontDownloader;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.CacheUtil;

import java.io.File;

class ZipExtractCallback implements FontDownloader.DownloadCallback {

    final PicsCallback callback;

    ZipExtractCallback(PicsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(boolean result) {
        callback.activity.runOnUiThread(new ExtractResultRunnable(this, result));
    }

    @Override
    public void onFiles(File[] files) {
        try {
            // composeFontImage must write the font-name PNG; the check below turns a missing file
            // into the generic failure path.
            callback.activity.composeFontImage();

            // 保存样张PNG图片的本地路径
            File f = new File(GlyphFiles.getFontNamePngPath(callback.activity.fontId));
            if (!f.exists()) {
                throw new Exception("zikupic file not found");
            }

            // The temp directory is cleared only after the PNG is confirmed, so a failed compose
            // leaves the extracted pictures in place.
            CacheUtil.deleteDir(new File(GlyphFiles.getNamesTempDir(callback.activity.fontId)), false);

            callback.activity.runOnUiThread(new UploadCoverRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
            // Joining with "" turns a null message into "null", so an exception without a message
            // goes to CoverComposeFailTask and does not throw here.
            if (("" + e.getMessage()).equals("not all")) {
                callback.activity.runOnUiThread(new ExtractErrorRunnable(this));
            } else {
                callback.activity.runOnUiThread(new CoverComposeFailTask(this));
            }
        }
    }
}
