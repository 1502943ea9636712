/*
 * Continues a code "0" font-name upload on a worker thread. It moves the temporary page file to
 * its final name, writes page status 3 with the returned picture URL, records the page on the
 * activity and posts UpdateFontListRunnable to finish the screen. Unlike AliyunSuccessRunnable, it
 * updates no character rows and does not touch the image caches.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;

import java.io.File;
import java.util.ArrayList;

class FontNameSuccessRunnable implements Runnable {
    final FontNameResultRunnable fontNameTask;

    FontNameSuccessRunnable(FontNameResultRunnable fontNameTask) {
        super();
        this.fontNameTask = fontNameTask;
    }

    @Override
    public void run() {
        try {
            Logger.logError("Aliyun Upload", "fontname delete");
            String src = fontNameTask.outer.activity.savePath;
            File file = new File(src);
            // Every ".tm" is stripped from savePath; an existing target file is deleted before the
            // rename.
            File file2 = new File(src.replace(".tm", ""));
            if (file2.exists()) {
                file2.delete();
            }
            file.renameTo(file2);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(fontNameTask.info.picurl);

        // Status 3 is written unconditionally here, with no check on how many characters were
        // collected.
        UserFontDatabase.getInstance().updatePageStatusAndImages(
                UserSession.getInstance().getUserId(),
                Integer.parseInt(fontNameTask.outer.activity.fontId),
                3,
                imageList);

        this.fontNameTask.outer.activity.recordPage(fontNameTask.info.date, fontNameTask.info.picurl);

        fontNameTask.outer.activity.runOnUiThread(new UpdateFontListRunnable(this));

        Logger.logError("Aliyun Upload", "Successful!!!");
    }
}
