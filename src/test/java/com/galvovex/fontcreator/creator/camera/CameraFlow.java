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

import com.fliu.capturedemo.ImageNative;
import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Walks the camera font screens the way a person does, starting at the app's start. */
final class CameraFlow {

    private CameraFlow() {
    }

    /** Idles the main looper until the condition holds (at most 15 s). */
    static void waitFor(String what, BooleanSupplier done) {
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
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the activity starts, set up. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Signs the user in on a device with its card mounted and room on it. */
    static void signIn(int uid) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        AppLauncher.signIn(uid);
    }

    /** A signed-in user on the app's start, through the add menu's camera entry to Step1. */
    static ActivityPersonalFontCreateCameraStep1 openStep1(int uid) {
        signIn(uid);
        Activity main = AppLauncher.launch();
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
        return newFont(phone, name, 0);
    }

    /** The same, for a font whose id has a printable barcode for the page (0: any id). */
    static ActivityPersonalFontCreateCameraDetailNew newFont(String phone, String name, int page) {
        for (int id = StubServer.state().nextFontId(); page > 0; id++) {
            if (barcode(id, page) != null) {
                StubServer.state().setNextFontId(id);
                break;
            }
        }
        ActivityPersonalFontCreateCameraStep1 step1 = openStep1(StubServer.state().addUser(phone).id);
        create(step1, name);
        return follow(step1, ActivityPersonalFontCreateCameraDetailNew.class);
    }

    /**
     * The 10-digit barcode printed on a template page: base-32 digits of fontId, the 3-digit page
     * and a spare digit read as one decimal number; null when no spare digit gives digits 0-9 only.
     */
    static String barcode(int fontId, int page) {
        for (int spare = 0; spare < 10; spare++) {
            String code = Long.toString(Long.parseLong(fontId + String.format("%03d", page) + spare), 32);
            if (code.matches("[0-9]{1,10}")) {
                return String.format("%10s", code).replace(' ', '0');
            }
        }
        return null;
    }

    /** The device's camera, started as the system does once TakePic's preview surface exists. */
    static Camera startCamera(ActivityPersonalFontCreateCameraTakePic take) {
        SurfaceView surface = (SurfaceView) take.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, surface.getWidth(), surface.getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return take.camera;
    }

    /**
     * Holds a printed page in front of the camera, its corners on the three on-screen markers and
     * its barcode as given (null: no page), and feeds preview frames until TakePic keeps one.
     */
    static void showPage(ActivityPersonalFontCreateCameraTakePic take, Camera camera, String barcode) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // the frame is turned 90 degrees: preview height across, preview width down
        View surface = take.findViewById(R.id.surfaceView);
        int[] corners = new int[6];
        int[] ids = {R.id.img_main_camera_pos_rb, R.id.img_main_camera_pos_lt, R.id.img_main_camera_pos_lb};
        int[] origin = new int[2];
        surface.getLocationOnScreen(origin);
        for (int i = 0; i < 3; i++) {
            View marker = take.findViewById(ids[i]);
            int[] at = new int[2];
            marker.getLocationOnScreen(at);
            corners[i * 2] = (at[0] - origin[0] + marker.getWidth() / 4) * size.height / surface.getWidth();
            corners[i * 2 + 1] = (at[1] - origin[1] + marker.getHeight() / 4) * size.width / surface.getHeight();
        }
        ImageNative.setCorners(corners);
        ImageNative.setBarcodePoint(size.height / 2, size.width / 10);
        ImageNative.setBarcode(barcode);
        feedFrames(take, camera, 3);
    }

    /** Feeds up to n preview frames, 0.5 s apart, while TakePic takes them. */
    static void feedFrames(ActivityPersonalFontCreateCameraTakePic take, Camera camera, int n) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (i < size.width * size.height ? (i % size.width < size.width / 2 ? 30 : 220) : 128);
        }
        for (int i = 0; i < n && take.camera != null && !take.captureDone; i++) {
            sleep(510); // TakePic takes one frame in 500 ms (wall clock)
            shadowOf(camera).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the dialog on top. */
    static String dialogText() {
        StringBuilder text = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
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
        assertTrue("no " + label + " in " + dialogText(), button != null);
        button.performClick();
    }

    /** The view under this one that shows this text, or null. */
    static View find(View view, String label) {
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
