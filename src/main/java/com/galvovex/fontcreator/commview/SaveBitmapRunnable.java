/*
 * Saves the DemoPath's current bitmap as a PNG named after its stroke count, in a
 * temp_founderfontcreator folder inside the user's folder on external storage. It then tells the
 * path's listener with onStrokeCommitted(false).
 */
package com.galvovex.fontcreator.commview;

import android.graphics.Bitmap;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ExternalStorage;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapRunnable implements Runnable {
    final DemoPath demoPath;

    SaveBitmapRunnable(DemoPath path) {
        demoPath = path;
    }

    @Override
    public void run() {
        try {
            // Works on an immutable ARGB_8888 copy, so drawing that goes on in demoPath.bitmap
            // during the write doesn't change the saved image.
            Bitmap bitmap = demoPath.bitmap.copy(Bitmap.Config.ARGB_8888, false);

            Logger.logError("", "SAVE ONE");
            File dir =
                    new File(ExternalStorage.getExternalStoragePath() + "/"
                        + UserSession.getInstance().getUserFolder()
                        + "/temp_founderfontcreator");

            if (!dir.exists())
                dir.mkdirs();
            // With strokeCount 3 the file is 3.png; a second save at the same count overwrites it.
            File imageFile =
                    new File(dir.getAbsolutePath() + "/" + String.valueOf(demoPath.strokeCount)
                        + ".png");

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            bitmap.recycle();
            // onStrokeCommitted(false) is sent only after a successful write; on any exception the
            // trace is printed and the listener is not called.
            if (demoPath.listener != null) {
                demoPath.listener.onStrokeCommitted(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
