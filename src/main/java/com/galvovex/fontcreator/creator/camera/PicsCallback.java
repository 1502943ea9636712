/*
 * Takes two camera-flow results for the step-two screen and passes them on. For the font-name
 * pictures, a result code "0" starts a download and unzip into the font's temp names directory,
 * handled by ZipExtractCallback; any other case posts SplitFailTask. For a cover upload, a success
 * first evicts the image stored under that key from the image loader's disk and memory caches.
 * CoverUploadResultTask then reports on the UI thread.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.commbean.FontCameraGetFontNamePics;
import com.galvovex.fontcreator.commbean.UploadCameraZikuPic;
import com.galvovex.fontcreator.creator.camera.dialog.FontDownloader;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.ActivityStack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class PicsCallback extends CameraCallback {

    final ActivityPersonalFontCreateCameraStep2 activity;

    PicsCallback(ActivityPersonalFontCreateCameraStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFontNamePics(boolean result, FontCameraGetFontNamePics filePath, long fontId) {
        super.onFontNamePics(result, filePath, fontId);

        if (!ActivityStack.containsActivity(activity)) {
            return;
        }

        // The boolean result is not checked here; only the bean's result string decides, and a
        // null bean or a null code goes to the fail task.
        if (filePath != null && filePath.result != null && filePath.result.equals("0")) {
            FontDownloader.downloadAndUnzip(filePath.url, GlyphFiles.getNamesTempDir(activity.fontId),
                    new ZipExtractCallback(this));
        } else {
            activity.runOnUiThread(new SplitFailTask(this));
        }
    }

    @Override
    public void onZikuPicUploaded(boolean result, UploadCameraZikuPic cameraZikuPic) {
        super.onZikuPicUploaded(result, cameraZikuPic);

        if (!ActivityStack.containsActivity(activity)) {
            return;
        }

        if (result && cameraZikuPic != null && cameraZikuPic.result.equals("0")) {


            File cacheFile = null;
            // The ziku_pic value is the cache key, so removing it makes the next load fetch the
            // new cover; any exception here, such as a null cache file, is printed and the UI task
            // still runs.
            try {
                cacheFile = ImageLoader.getInstance().getDiscCache().get(
                        "" + cameraZikuPic.ziku_pic);
                ImageLoader.getInstance().getMemoryCache().remove(
                        "" + cameraZikuPic.ziku_pic);
                cacheFile.delete();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Posted for every outcome while the activity is on the stack, so the UI always hears back
        // about the upload.
        activity.runOnUiThread(new CoverUploadResultTask(this, result, cameraZikuPic));
    }
}
