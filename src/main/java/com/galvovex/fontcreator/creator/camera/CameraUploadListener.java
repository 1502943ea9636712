/*
 * Reacts to the end of a file upload. On success it starts the next PicCacheManager step: the
 * font-name picture upload in template mode, otherwise saveLocalSeparate with the font's character
 * total. On failure it posts UploadFailRunnable to the UI thread. Both paths then clear the
 * font-name temp directory.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.upload.UploadListener;
import com.galvovex.fontcreator.util.CacheUtil;

import java.io.File;

class CameraUploadListener extends UploadListener {
    final ActivityPersonalFontCreateCameraTakePic activity;

    CameraUploadListener(ActivityPersonalFontCreateCameraTakePic activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Logger.logError("Aliyun Upload", "onSuccess");
        // Both branches pass the activity's taskCallback, so the server's reply comes back through
        // that callback.
        if (activity.isTemplateMode) {
            PicCacheManager.getInstance().uploadLocalFontnamePic(
                    "" + UserSession.getInstance().getUserId(), activity.fontId, activity.taskCallback);
        } else {
            // The second argument is a decimal string: countWritten plus countUnwritten checked
            // against uncodeFontList2. For example, 120 written and 8 unwritten give "128".
            PicCacheManager.getInstance().saveLocalSeparate(activity.fontId,
                    "" + (UserFontDatabase.getInstance().countWritten(UserSession.getInstance().getUserId(), Integer.parseInt(this.activity.fontId)) +
                            UserFontDatabase.getInstance().countUnwritten(UserSession.getInstance().getUserId(), Integer.parseInt(this.activity.fontId), this.activity.uncodeFontList2)),
                    activity.pageNum, activity.strThirdPrefix,
                    true, activity.taskCallback);
        }

        Logger.logError("Aliyun Upload", "delFileDir");
        // Runs right after the call above returns, so the temp name files are cleared in both
        // modes.
        CacheUtil.deleteDir(new File(GlyphFiles.getNamesTempDir(this.activity.fontId)), false);
    }

    @Override
    public void onFailure(int code, String message) {
        Logger.logError("Aliyun Upload", "onFailure");
        // The UI reset is posted with runOnUiThread; code and message are only part of the
        // signature and are not used.
        this.activity.runOnUiThread(new UploadFailRunnable(this));

        CacheUtil.deleteDir(new File(GlyphFiles.getNamesTempDir(this.activity.fontId)), false);
    }
}
