/*
 * Runs on the UI thread once the font-name image has been composed. It changes the loading message
 * and asks PicCacheManager to upload that PNG as the font cover for the current user. The
 * activity's uploadCallback gets the result.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;

class UploadCoverRunnable implements Runnable {

    final ZipExtractCallback extractCallback;

    UploadCoverRunnable(ZipExtractCallback extractCallback) {
        this.extractCallback = extractCallback;
    }

    @Override
    public void run() {
        // 切分PNG图片成功之后，上传封面
        LoadingDialogHelper.getInstance().setMessage("正在上传字体封面...");
        PicCacheManager.getInstance().uploadZikuPic(extractCallback.callback.activity.fontId, UserSession.getInstance().getUserId(),
                GlyphFiles.getFontNamePngPath(extractCallback.callback.activity.fontId), extractCallback.callback.activity.uploadCallback);
    }
}
