/*
 * Background work started after a font download finishes: it unzips the selected font's archive,
 * records its characters in the local database, then switches to the UI thread to open the next
 * screen. Items with method 0 unpack into the grzk directory and go to the writing screen; other
 * items unpack into a camera-chars directory and go to a camera detail screen. Progress and unzip
 * failures are reported through the adapter's handler.
 */
package com.galvovex.fontcreator.main;

import android.app.Activity;
import android.os.Message;

import net.lingala.zip4j.exception.ZipException;

import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

class LocalFontLoadRunnable implements Runnable {


    final MainMessageHandler parent;

    LocalFontLoadRunnable(MainMessageHandler handler) {
        parent = handler;
    }

    @Override
    public void run() {
        File[] files = null;
        // Method 0 unpacks into the grzk directory and builds the char table; every other method
        // value takes the camera branch.
        if (parent.host.selectedItem.getMethod() == 0) {

            // With no archive on disk, both branches skip unzipping and recording and still open
            // the next screen.
            if (new File(GlyphFiles.getGrzkZipPath(parent.host.selectedItem.getZiku_id())).exists()) {
                try {
                    files = FileUtils.unzip(GlyphFiles.getGrzkZipPath(parent.host.selectedItem.getZiku_id()),
                            GlyphFiles.getGrzkDir(parent.host.selectedItem.getZiku_id()), "", true);

                    if (files != null && files.length > 0) {
                        // Renaming happens only when neither expected glyph file exists after
                        // unzipping, so an archive that already holds them is left as is.
                        if (!new File(GlyphFiles.getGrzkFilePath(parent.host.selectedItem.getZiku_id())).exists()
                                && !new File(GlyphFiles.getFhGrzkPath(parent.host.selectedItem.getZiku_id())).exists()) {
                            GlyphFiles.renameGrzkFiles(parent.host.selectedItem.getZiku_id());
                        }
                    }
                } catch (ZipException e) {
                    e.printStackTrace();
                }

                // A ZipException leaves files null and lands here too: message 4 shows the
                // unzip-failure toast and the method returns without opening a screen.
                if (files == null || files.length <= 0) {
                    if (parent.host.handler != null) {
                        Message msg = new Message();
                        msg.what = 4;
                        parent.host.handler.sendMessage(msg);
                    }
                    return;
                }

                if (parent.host.handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    // arg1 of 2 raises the dialog only if it is still below 2.
                    msg.arg1 = 2;
                    parent.host.handler.sendMessage(msg);
                }

                parent.prepareFontChars(parent.host.selectedItem.getZiku_id(), parent.host.selectedItem.getZiku_name());
            }
            Activity act = (Activity) parent.host.context;
            act.runOnUiThread(new WritingJumpRunnable(LocalFontLoadRunnable.this));
        } else {
            if (new File(GlyphFiles.getGrzkZipPath(parent.host.selectedItem.getZiku_id())).exists()) {
                try {
                    files = FileUtils.unzip(GlyphFiles.getGrzkZipPath(parent.host.selectedItem.getZiku_id()),
                            GlyphFiles.getCameraCharsDir(parent.host.selectedItem.getZiku_id()), "", true);
                } catch (ZipException e) {
                    e.printStackTrace();
                }

                if (files == null || files.length <= 0) {
                    if (parent.host.handler != null) {
                        Message msg = new Message();
                        msg.what = 4;
                        parent.host.handler.sendMessage(msg);
                    }
                    return;
                }

                ArrayList<String> charFiles = new ArrayList<String>();
                // Fills charFiles from the unzipped file list; saveFontChars then marks those
                // characters as written.
                parent.host.collectFontIds(files, charFiles);

                if (parent.host.handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 2;
                    parent.host.handler.sendMessage(msg);
                }
                parent.saveFontChars(parent.host.selectedItem.getZiku_id(), charFiles);
            }

            Activity act = (Activity) parent.host.context;
            act.runOnUiThread(new CameraDetailJumpRunnable(LocalFontLoadRunnable.this));
        }
    }
}
