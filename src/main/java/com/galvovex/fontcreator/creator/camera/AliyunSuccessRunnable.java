/*
 * Continues a code "0" page upload on a worker thread. It moves the temporary page file to its
 * final name, updates the page row and each character row in UserFontDatabase, and clears the
 * cached glyph images. It then records the page on the activity and posts UploadSuccessRunnable to
 * the UI thread. Every value is reached through resultTask, the AliyunResultRunnable that started
 * it, and its outer callback's activity.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

class AliyunSuccessRunnable implements Runnable {
    final AliyunResultRunnable resultTask;

    AliyunSuccessRunnable(AliyunResultRunnable resultTask) {
        super();
        this.resultTask = resultTask;
    }

    @Override
    public void run() {

        try {
            Logger.logError("Aliyun Upload", "split delete");
            String src = resultTask.outer.activity.savePath;
            File file = new File(src);
            // Target name is savePath with every ".tm" removed; an existing file there is deleted
            // first.
            File file2 = new File(src.replace(".tm", ""));
            if (file2.exists()) {
                Logger.logError("Aliyun Upload", "file delete");
                file2.delete();
            }
            file.renameTo(file2);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        ArrayList<String> imageList = new ArrayList<>();
        // One-element list holding the picture URL returned by the server.
        imageList.add(resultTask.result.picurl);

        // test if all characters of that page are collected
        if(resultTask.outer.activity.uncodeFontList2.size() == resultTask.outer.activity.infoLines[Integer.parseInt(resultTask.outer.activity.pageNum) - 1].length()) {
            // Status 4 is written only when the character count in uncodeFontList2 equals the
            // length of this page's infoLines entry. pageNum is 1-based, so page "3" checks
            // infoLines[2]; with "abcdef" there, 6 characters are needed.
            UserFontDatabase.getInstance().updatePageStatusAndImages(
                    UserSession.getInstance().getUserId(),
                    Integer.parseInt(resultTask.outer.activity.fontId),
                    4,
                    imageList
            );
        }
        else
        {
            // Otherwise the stored page info is counted with PageInfo.countOf, and status 3 is
            // written only when that count is below 3. A page already at a count of 3 or more
            // keeps its current status and images.
            int count = PageInfo.countOf(UserFontDatabase.getInstance().getPageInfo(
                        UserSession.getInstance().getUserId(),
                        Integer.parseInt(resultTask.outer.activity.fontId),
                        resultTask.outer.activity.pageNum));
            if(count < 3) {
                UserFontDatabase.getInstance().updatePageStatusAndImages(
                        UserSession.getInstance().getUserId(),
                        Integer.parseInt(resultTask.outer.activity.fontId),
                        3,
                        imageList
                );
            }
        }

        // update character status
        for (int i = 0; i < resultTask.outer.activity.uncodeFontList2.size(); i++) {
            // Each character code string on the page gets status 3 for this user and font.
            UserFontDatabase.getInstance().updateStatusForCode(UserSession.getInstance().getUserId(), Integer.parseInt(resultTask.outer.activity.fontId), 3, (String) resultTask.outer.activity.uncodeFontList2.get(i));

            String localPath = "file://" + GlyphFiles.getCameraCharPath(this.resultTask.outer.activity.fontId, (String) resultTask.outer.activity.uncodeFontList2.get(i));
            if(ImageLoader.getInstance().getDiscCache().get(localPath).exists()) {
                ImageLoader.getInstance().getDiscCache().get(localPath).delete();
            }
            ImageLoader.getInstance().getMemoryCache().remove(localPath);
        }

        // Records the page on the activity with the date and picture URL from the server result.
        this.resultTask.outer.activity.recordPage(resultTask.result.date, resultTask.result.picurl);

        // UI changes must run on the main thread, so the final step is posted there.
        resultTask.outer.activity.runOnUiThread(new UploadSuccessRunnable(this));

        Logger.logError("Aliyun Upload", "Successful!!!");
    }
}
