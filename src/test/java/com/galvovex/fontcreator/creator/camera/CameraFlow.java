/*
 * Drives the camera font screens under Robolectric as a user would. It signs in with storage
 * mounted, taps from the main screen into Step1 and onward, and builds each next activity from the
 * intent the previous one started. For TakePic it fires the preview surface callbacks so the
 * activity holds a camera. It then paints a template page into NV21 preview frames, placed where
 * the on-screen guide falls, and feeds them to the preview callback. Other helpers read and tap
 * dialogs by their text. Every wait idles the main looper and also sleeps in real time, because
 * the app's server calls and frame timing run on other threads and on the wall clock.
 */
package com.galvovex.fontcreator.creator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.galvovex.fontcreator.stub.TemplatePage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Walks the camera font screens the way a person does, starting at the app's start. */
final class CameraFlow {

    private CameraFlow() {
    }

    /** Idles the main looper until the condition holds (at most 15 s). */
    static void waitFor(String what, BooleanSupplier done) {
        // Each pass runs 100 ms of looper time and sleeps 20 ms of real time, so background
        // threads can post their results. The condition is tested once more after the loop, so a
        // timeout fails with the awaited thing named.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked failure, so callers need not declare
            // InterruptedException.
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the activity starts, set up. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so a later poll would return
        // null. The first intent found is therefore kept in a one-slot array, and the
        // short-circuit stops polling once it is there.
        waitFor("start of " + type.getSimpleName(), () -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The started intent must name exactly the expected class, so the test fails here rather
        // than building the wrong screen.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the returned screen has
        // its views laid out.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Signs the user in on a device with its card mounted and room on it. */
    static void signIn(int uid) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers stats for the storage directory with 1 << 20 blocks in all and 1 << 19 of them
        // free and available, so any space check sees half the card free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        AppLauncher.signIn(uid);
    }

    /** A signed-in user on the app's start, through the add menu's camera entry to Step1. */
    static ActivityPersonalFontCreateCameraStep1 openStep1(int uid) {
        signIn(uid);
        Activity main = AppLauncher.launch();
        // The add tab opens the menu whose camera entry then starts Step1.
        main.findViewById(R.id.layout_main_tab_add).performClick();
        main.findViewById(R.id.layout_main_menu_add_camear).performClick();
        return follow(main, ActivityPersonalFontCreateCameraStep1.class);
    }

    /** Types a name on Step1 and taps create. */
    static void create(ActivityPersonalFontCreateCameraStep1 step1, String name) {
        ((EditText) step1.findViewById(R.id.create_font_name_et_camera)).setText(name);
        step1.findViewById(R.id.ensure_to_create_font_camera).performClick();
    }

    /** A new user's new camera font, from the app's start to its page grid. */
    static ActivityPersonalFontCreateCameraDetailNew newFont(String phone, String name) {
        // Each call adds a fresh user on the stub server under the given login, so tests that use
        // different logins never share fonts.
        ActivityPersonalFontCreateCameraStep1 step1 = openStep1(StubServer.state().addUser(phone).id);
        create(step1, name);
        return follow(step1, ActivityPersonalFontCreateCameraDetailNew.class);
    }

    /** The device's camera, started as the system does once TakePic's preview surface exists. */
    static Camera startCamera(ActivityPersonalFontCreateCameraTakePic take) {
        SurfaceView surface = (SurfaceView) take.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric's fake holder never calls back on its own, so each registered callback is
        // told the surface was created and then changed to the view's size, the order a real
        // surface follows. take.camera is read only after this.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, surface.getWidth(), surface.getHeight());
        }
        // Runs whatever the callbacks posted before the camera field is read.
        shadowOf(Looper.getMainLooper()).idle();
        return take.camera;
    }

    /**
     * Where TakePic's guide (from its top-left marker to its bottom-right one) lies in the frame as
     * TakePic turns it 90 degrees, preview height across and preview width down: left, top, right.
     */
    private static int[] guide(ActivityPersonalFontCreateCameraTakePic take, Camera.Size size) {
        View surface = take.findViewById(R.id.surfaceView);
        View rightBottom = take.findViewById(R.id.img_main_camera_pos_rb);
        int[] origin = new int[2];
        int[] leftTop = new int[2];
        int[] right = new int[2];
        surface.getLocationOnScreen(origin);
        take.findViewById(R.id.img_main_camera_pos_lt).getLocationOnScreen(leftTop);
        rightBottom.getLocationOnScreen(right);
        // Marker offsets from the surface are scaled into preview pixels. Because the preview is
        // turned, the surface's width maps to the preview's height and its height to the preview's
        // width. Example: with a 640x480 preview on a 1080-wide surface, a left offset of 108
        // gives 108 * 480 / 1080 = 48. The right edge adds the marker's own width, so the guide
        // ends at the marker's far side. Integer division truncates each value.
        return new int[]{(leftTop[0] - origin[0]) * size.height / surface.getWidth(),
                (leftTop[1] - origin[1]) * size.width / surface.getHeight(),
                (right[0] + rightBottom.getWidth() - origin[0]) * size.height / surface.getWidth()};
    }

    /** A template page of the font as the server prints it, as large as it shows in TakePic's guide. */
    static BufferedImage page(ActivityPersonalFontCreateCameraTakePic take, StubState.Font font, int page) throws IOException {
        int[] guide = guide(take, take.camera.getParameters().getPreviewSize());
        // The guide's width in preview pixels over the template width is the scale the
        // server-style picture is drawn at, so the page spans the guide from the left marker to
        // the right one.
        return TemplatePage.picture(font, page, (guide[2] - guide[0]) / TemplatePage.WIDTH);
    }

    /** Writes a stroke, top-left to bottom-right through the middle, in the boxes of these grid slots. */
    static void write(BufferedImage page, int... slots) {
        // Cell rectangles from TemplatePage.cell are in template units; multiplying by scale maps
        // them onto this picture.
        double scale = page.getWidth() / TemplatePage.WIDTH;
        Graphics2D g = page.createGraphics();
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke((float) (1.5 * scale)));
        for (int slot : slots) {
            Rectangle2D.Double cell = TemplatePage.cell(slot);
            // Each stroke is inset 6 template units from every side of its cell, so it stays
            // inside the box at any scale.
            g.draw(new Line2D.Double((cell.x + 6) * scale, (cell.y + 6) * scale, (cell.getMaxX() - 6) * scale, (cell.getMaxY() - 6) * scale));
        }
        g.dispose();
    }

    /**
     * Holds a sheet in front of the camera, the page on TakePic's guide (null: a blank sheet), and
     * feeds up to n preview frames of it, 0.5 s apart, while TakePic takes them.
     */
    static void showPage(ActivityPersonalFontCreateCameraTakePic take, BufferedImage page, int n) {
        Camera camera = take.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int[] guide = guide(take, size);
        // An NV21 frame is a full-size luma plane followed by a half-height interleaved chroma
        // plane, width * height * 3 / 2 bytes in all; for 640x480 that is 460800. Filling with 128
        // makes every chroma sample neutral, so only the luma written below matters.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int row = 0; row < size.height; row++) {
            for (int col = 0; col < size.width; col++) {
                // TakePic turns the camera's pixel (col, row) to (height - 1 - row, col)
                int x = size.height - 1 - row - guide[0];
                int y = col - guide[1];
                boolean onPage = page != null && x >= 0 && y >= 0 && x < page.getWidth() && y < page.getHeight();
                // The page's first band is written straight in as luma.
                frame[row * size.width + col] = (byte) (onPage ? page.getRaster().getSample(x, y, 0) : 235);
            }
        }
        // Feeding stops early once TakePic has dropped its camera or marked its capture done.
        // Every frame fed is the same picture.
        for (int i = 0; i < n && take.camera != null && !take.captureDone; i++) {
            sleep(510); // TakePic takes one frame in 500 ms (wall clock)
            // Delivers the frame through the shadow camera's preview callback, then idles the
            // looper so anything the callback posted runs before the next frame.
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the dialog on top. */
    static String dialogText() {
        StringBuilder text = new StringBuilder();
        // getLatestDialog is null before any dialog has shown, and this call would then throw.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Only visible TextViews (buttons included) are added, one per line, in depth-first order.
        // Children of a hidden group are still walked and added if they are visible themselves.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the view of the dialog on top that shows this text. */
    static void clickInDialog(String label) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // On a miss, the failure message lists the dialog's texts.
        assertTrue("no " + label + " in " + dialogText(), button != null);
        button.performClick();
    }

    /** The view under this one that shows this text, or null. */
    static View find(View view, String label) {
        // Matches the whole text exactly, whether or not the view is visible, and returns the
        // first match depth-first.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
