/*
 * A runnable test that starts the stub server and optionally signs in. It then launches the app
 * through AppLauncher and reports the landing screen on stdout, along with a PNG of its window.
 */
package com.galvovex.fontcreator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galvovex.fontcreator.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app in Robolectric from its launcher, prints the texts of
 * the screen it lands on and writes a screenshot to target/start.png. -Dstart.uid=N starts it signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // Without the property the uid is 0, and the app starts signed out.
        int uid = Integer.getInteger("start.uid", 0);
        if (uid > 0) {
            AppLauncher.signIn(uid);
        }
        Activity activity = AppLauncher.launch();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : AppLauncher.visibleTexts(activity)) {
            System.out.println("  " + text);
        }
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, which a window that hasn't been laid out can
        // have, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 is ignored, since PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
