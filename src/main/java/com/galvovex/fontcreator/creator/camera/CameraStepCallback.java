/*
 * Routes CameraCallback results to the step-3 activity. A successful font-name-pics reply starts a
 * download and unzip into the font's names temp directory, which ZikuPicDownloadCallback handles.
 * A failed reply posts a split-failure notice, and a cover upload reply goes to UploadResultTask
 * on the UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.FontCameraGetFontNamePics;
import com.galvovex.fontcreator.commbean.UploadCameraZikuPic;
import com.galvovex.fontcreator.creator.camera.dialog.FontDownloader;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ActivityStack;

class CameraStepCallback extends CameraCallback {
    final ActivityPersonalFontCreateCameraStep3 owner;

    CameraStepCallback(ActivityPersonalFontCreateCameraStep3 owner) {
        this.owner = owner;
    }

    @Override
    public void onFontNamePics(boolean success, FontCameraGetFontNamePics pics, long time) {
        super.onFontNamePics(success, pics, time);
        // Replies that arrive after the activity has left ActivityStack are dropped.
        if (!ActivityStack.containsActivity(this.owner)) {
            return;
        }
        // Only a reply whose time equals the static startTime is handled, so answers to older
        // requests are ignored.
        if (ActivityPersonalFontCreateCameraStep3.startTime != time) {
            return;
        }
        // Only a result of "0" counts as success.
        if (pics == null || pics.result == null || !pics.result.equals("0")) {
            this.owner.runOnUiThread(new SplitFailNoticeTask(this));
        } else {
            FontDownloader.downloadAndUnzip(pics.url, GlyphFiles.getNamesTempDir(this.owner.fontId), new ZikuPicDownloadCallback(this));
        }
    }

    @Override
    public void onZikuPicUploaded(boolean success, UploadCameraZikuPic pic) {
        super.onZikuPicUploaded(success, pic);
        if (ActivityStack.containsActivity(this.owner)) {
            this.owner.runOnUiThread(new UploadResultTask(this, success, pic));
        }
    }
}
