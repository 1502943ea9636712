/*
 * Handles the font-name picture download for step 3. onFiles composes the cover, and if the
 * font-name PNG then exists, it clears the temp directory and uploads the PNG with step 3's
 * submitCallback. Otherwise, or on any exception, it posts a failure task. onComplete posts
 * NameIncompleteNoticeTask with the download outcome.
 */
package com.galvovex.fontcreator.creator.camera;

import java.io.File;

import com.galvovex.fontcreator.creator.camera.dialog.FontDownloader;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.CacheUtil;

class ZikuPicDownloadCallback implements FontDownloader.DownloadCallback {
    final CameraStepCallback owner;

    ZikuPicDownloadCallback(CameraStepCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(boolean success) {
        this.owner.owner.runOnUiThread(new NameIncompleteNoticeTask(this, success));
    }

    @Override
    public void onFiles(File[] files) {
        try {
            this.owner.owner.composeCover();
            // The PNG's existence is the sign that composeCover produced a cover.
            if (new File(GlyphFiles.getFontNamePngPath(this.owner.owner.fontId)).exists()) {
                // The temp directory is deleted only once the PNG is confirmed, before the upload
                // starts.
                CacheUtil.delete(new File(GlyphFiles.getNamesTempDir(this.owner.owner.fontId)), false);
                this.owner.owner.showStatus("正在上传字体封面，请耐心等待...");
                PicCacheManager.getInstance().uploadZikuPic(this.owner.owner.fontId, UserSession.getInstance().getUserId(), GlyphFiles.getFontNamePngPath(this.owner.owner.fontId), this.owner.owner.submitCallback);
                return;
            }
            // A missing PNG is turned into an exception so that it ends in ComposeFailTask below.
            throw new Exception("zikupic file not found");
        } catch (Exception e) {
            e.printStackTrace();
            // Concatenation turns a null message into "null", so the comparison cannot throw, and
            // only the exact message "not all" leads to the incomplete-name dialog.
            if (("" + e.getMessage()).equals("not all")) {
                this.owner.owner.runOnUiThread(new NameIncompleteTask(this));
            } else {
                this.owner.owner.runOnUiThread(new ComposeFailTask(this));
            }
        }
    }
}
