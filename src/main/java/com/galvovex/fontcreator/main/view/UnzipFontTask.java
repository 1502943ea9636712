/*
 * Unpacks a downloaded font package on a background thread started by DownloadHandler, records its
 * contents, then schedules navigation on the UI thread. Method 0 fonts are unpacked into the glyph
 * directory and registered through prepareLocalFont, and NavigateToWritingTask follows. Other
 * methods go into the camera characters directory, their hex ids are collected and saved through
 * saveFontFileList, and NavigateToCameraTask follows. A failed or empty unzip sends what 4 and
 * stops without navigating, while a missing zip file skips unpacking and goes straight to
 * navigation.
 */
package com.galvovex.fontcreator.main.view;

import android.app.Activity;
import android.os.Message;

import net.lingala.zip4j.exception.ZipException;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

class UnzipFontTask implements Runnable {
    final DownloadHandler handler;

    UnzipFontTask(DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // pendingItem must be set; DownloadHandler checks this before starting the thread.
        if (handler.owner.pendingItem.getMethod() == 0) {
            final Message msg;
            File mFile = new File(GlyphFiles.getGrzkZipPath(handler.owner.pendingItem.getZiku_id()));
            if (mFile.exists()) {
                File[] mFiles = null;
                try {
                    // Unzip the downloaded font package
                    mFiles = FileUtils.unzip(GlyphFiles.getGrzkZipPath(handler.owner.pendingItem.getZiku_id()), GlyphFiles.getGrzkDir(handler.owner.pendingItem.getZiku_id()), "", true);
                    if (mFiles != null && mFiles.length > 0) {
                        String bigFontPath = GlyphFiles.getGrzkFilePath(handler.owner.pendingItem.getZiku_id());
                        File bigFontFile = new File(bigFontPath);
                        String gsdPath = GlyphFiles.getFhGrzkPath(handler.owner.pendingItem.getZiku_id());
                        File gsdFile = new File(gsdPath);
                        // Renaming happens only when neither expected font file appeared after
                        // unzipping, so an archive that already contains either one is left as is.
                        if (!bigFontFile.exists() && !gsdFile.exists()) {
                            GlyphFiles.renameGrzkFiles(handler.owner.pendingItem.getZiku_id());
                        }
                    }
                } catch (ZipException e) {
                    // On a ZipException mFiles stays null, and the check below turns that into
                    // what 4.
                    e.printStackTrace();
                }
                if (mFiles != null && mFiles.length > 0) {
                    if (handler.owner.handler != null) {
                        msg = new Message();
                        msg.what = 1;
                        // arg1 2 is shown because DownloadHandler reset the bar to 0 before
                        // starting this task.
                        msg.arg1 = 2;
                        handler.owner.handler.sendMessage(msg);
                    }
                    handler.prepareLocalFont(handler.owner.pendingItem.getZiku_id(), handler.owner.pendingItem.getZiku_name());
                } else {
                    if (handler.owner.handler != null) {
                        msg = new Message();
                        // what 4 makes DownloadHandler show an unzip-failure toast, and the return
                        // below skips navigation.
                        msg.what = 4;
                        handler.owner.handler.sendMessage(msg);
                    }
                    return;
                }
            }

            ((Activity) (handler.owner.context)).runOnUiThread(new NavigateToWritingTask(this));

        } else {
            final Message msg;
            File mFile = new File(GlyphFiles.getGrzkZipPath(handler.owner.pendingItem.getZiku_id()));
            if (mFile.exists()) {
                File[] mFiles = null;
                try {
                    mFiles = FileUtils.unzip(GlyphFiles.getGrzkZipPath(handler.owner.pendingItem.getZiku_id()), GlyphFiles.getCameraCharsDir(handler.owner.pendingItem.getZiku_id()), "", true);
                } catch (ZipException e) {
                    e.printStackTrace();
                }

                if (mFiles != null && mFiles.length > 0) {
                    ArrayList<String> fileList = new ArrayList<String>();
                    // collectHexIds fills fileList from the unpacked files; an empty result makes
                    // saveFontFileList do nothing, but navigation still follows.
                    handler.owner.collectHexIds(mFiles, fileList);
                    if (handler.owner.handler != null) {
                        msg = new Message();
                        msg.what = 1;
                        msg.arg1 = 2;
                        handler.owner.handler.sendMessage(msg);
                    }
                    handler.saveFontFileList(handler.owner.pendingItem.getZiku_id(), fileList);
                } else {
                    if (handler.owner.handler != null) {
                        msg = new Message();
                        msg.what = 4;
                        handler.owner.handler.sendMessage(msg);
                    }
                    return;
                }
            }
            ((Activity) (handler.owner.context)).runOnUiThread(new NavigateToCameraTask(this));
        }
    }
}
