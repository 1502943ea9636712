/*
 * Starts a camera page upload on a background thread. It composes the final image, checks that the
 * font-name PNG exists, sets page status 2 with the local page image, switches the loading text,
 * and then requests the upload path from FontCreateStatusManager with the activity's
 * writeCallback. Any exception stops this chain and posts one of two dialogs to the UI thread; the
 * exception message decides which one.
 */
package com.galvovex.fontcreator.creator.camera;

import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;

import java.io.File;
import java.util.ArrayList;

class UploadPicTask implements Runnable {
    final ActivityPersonalFontCreateCameraTakePic activity;

    UploadPicTask(ActivityPersonalFontCreateCameraTakePic activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.composeFinalImage();

            // A missing font-name PNG is turned into an exception so that the catch below shows
            // the cover-failure dialog.
            if(!new File(GlyphFiles.getFontNamePngPath(activity.fontId)).exists()) {
                throw new Exception("zikupic file not found");
            }

            // update page DB status
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add("file://" + GlyphFiles.getCameraPagePath(this.activity.fontId, this.activity.pageNum));
            UserFontDatabase.getInstance().updatePageStatusAndImages(
                    UserSession.getInstance().getUserId(),
                    Integer.parseInt(this.activity.fontId),
                    2,
                    imageList);

            // The loading text change must happen on the UI thread, so it is posted rather than
            // done here.
            this.activity.runOnUiThread(new ShowUploadingRunnable(this));

            FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(
                    UserSession.getInstance().getUserId(),
                    Integer.parseInt(this.activity.fontId),
                    true,
                    this.activity.writeCallback);
        }
        catch (Exception e) {
            e.printStackTrace();
            // ""+ getMessage() turns a null message into "null", so the comparison cannot throw.
            // Only the exact message "not all" selects the incomplete-name dialog.
            if((""+e.getMessage()).equals("not all")) {
                this.activity.runOnUiThread(new ShowIncompleteNameDialogRunnable(this));
            }
            else {
                this.activity.runOnUiThread(new ShowCoverFailDialogRunnable(this));
            }
        }
    }
}
