/*
 * Test helpers that act out a person's steps on Robolectric activities and wait for the app's
 * asynchronous results. Almost every wait goes through waitFor, which advances the main looper in
 * 100 ms steps and sleeps briefly in between so real background threads can progress; toast,
 * dialog, popupItem, smsCode and next are conditions built on it. Screens never start by
 * themselves: next reads the intents a shadow activity recorded and builds the target activity
 * with Robolectric. click resets UiUtil's tap throttle before each tap, and freshProcess must run
 * before each test.
 */
package com.galvovex.fontcreator.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.util.UiUtil;

import cn.smssdk.SMSSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Small steps a person takes on a screen, and waiting for the app's background work. */
public final class Ui {

    private Ui() {
    }

    /**
     * A new process for each test: ToastUtil's one shared toast (and its "same text again" pause)
     * must not carry over from the last test's application.
     */
    public static void freshProcess() {
        try {
            // The shared toast lives in a private static field, so reflection is the only way to
            // clear it. Setting it to null on a null target resets it for the whole class.
            Field toast = ToastUtil.class.getDeclaredField("toast");
            toast.setAccessible(true);
            toast.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs after the toast reset, so the new app process starts with no shared toast.
        AppLauncher.freshProcess();
    }

    /**
     * Runs the main looper (and lets background threads work) until the condition holds, for at
     * most 15 s of real time: the machine may be busy.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock time, not looper time, because the machine running the tests may be slow.
        long deadline = System.currentTimeMillis() + 15000;
        // Checked once before any idling, so a condition that already holds returns without
        // advancing the clock.
        boolean holds = condition.getAsBoolean();
        while (!holds && System.currentTimeMillis() < deadline) {
            // Each idleFor moves the looper clock forward 100 ms and runs the tasks that fall due.
            // The 20 ms real sleep lets worker threads post their results in the meantime.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            holds = condition.getAsBoolean();
        }
        // On timeout, the failure message names what was awaited, for example "waited for toast
        // 登录成功".
        assertTrue("waited for " + what, holds);
    }

    /** Taps a view, as a person does: seconds after the last tap (UiUtil drops taps within 4 s). */
    public static void click(Activity a, int id) {
        // Zeroing the shared timestamp makes every tap look seconds after the last one, so the 4 s
        // throttle never drops it.
        UiUtil.lastClickTime = 0;
        // performClick returns false when the view has no click listener, so tapping a view that
        // ignores taps fails here at once.
        assertTrue(a.findViewById(id).performClick());
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until the toast shows this text. */
    public static void toast(String text) {
        // Only the latest toast is compared. If an earlier step already showed the same text and
        // nothing newer has appeared, the wait succeeds at once.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for the SMS code on a screen and types the one the SMS stand-in sent into the code field. */
    public static void smsCode(Activity a, String phone, int phoneId, int sendId, int codeId) {
        type(a, phoneId, phone);
        click(a, sendId);
        // The code is looked up under country code "+86" and stays null until the app has asked
        // for it.
        waitFor("SMS code", () -> SMSSDK.getSentCode("+86", phone) != null);
        // Also waits for the code-sent toast, so later toast waits do not match stale text.
        toast("验证码已发送");
        type(a, codeId, SMSSDK.getSentCode("+86", phone));
    }

    /**
     * After the screen asked the gallery for a picture: picks a 64x64 JPEG, then acts as the crop
     * screen the app starts, writing the picture where the app asked and answering OK.
     */
    public static void pickAndCrop(Activity a) throws IOException {
        // The screen must already have asked the gallery for a picture; otherwise startedForResult
        // throws.
        Intent pick = startedForResult(a, Intent.ACTION_PICK);
        File picked = new File(a.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 64x64 bitmap saved as JPEG at quality 90. The SMS-login test checks this width
            // after cropping.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The gallery result makes the app start a crop. Its EXTRA_OUTPUT Uri names the file where
        // the app reads the cropped picture.
        Intent crop = startedForResult(a, "com.android.camera.action.CROP");
        File output = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent directory is created, because the app only supplies a path.
        output.getParentFile().mkdirs();
        Files.copy(picked.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result carries no data intent; the app finds the picture at its own output path.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** The latest intent with this action the screen started for a result (earlier starts are passed over). */
    private static Intent startedForResult(Activity a, String action) {
        // Every started-for-result entry read here is consumed, so the ones skipped before a match
        // cannot be found by a later call.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(started.intent.getAction())) {
                return started.intent;
            }
        }
        throw new AssertionError("not started: " + action);
    }

    /** Waits until the screen finishes and hands its result to the screen that started it. */
    public static void returnTo(Activity parent, Activity child) {
        waitFor(child.getClass().getSimpleName() + " finished", child::isFinishing);
        // Hands the child's result code and intent to the parent, keyed by the intent that started
        // the child.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Waits until a dialog shows this text somewhere on it; returns the dialog. */
    public static Dialog dialog(String text) {
        // All visible texts are joined with "|" and searched as a substring, so the text can be
        // part of a longer message.
        waitFor("dialog " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && String.join("|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the popup menu the screen shows and taps its item with this text. */
    public static void popupItem(String text) {
        // The latest popup is fetched on every poll, so a popup shown after the wait began still
        // counts.
        waitFor("popup " + text, () -> popup() != null && popup().isShowing() && texts(popup().getContentView()).contains(text));
        clickText(popup().getContentView(), text);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the view of a dialog that shows this text. */
    public static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the view under root that shows this text. */
    public static void clickText(View root, String text) {
        // Unlike dialog, the match here is on a view's whole text. The first match in depth-first
        // order wins.
        View view = find(root, text);
        assertNotNull(text, view);
        assertTrue(view.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides all its descendants too, even when they are visible
        // themselves.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** Waits for the screen the activity starts, opens it and returns it; it must be of that class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // A one-element array lets the lambda hand out the intent it found.
        Intent[] started = new Intent[1];
        // Every poll consumes the next started intent. If the first app screen started is of
        // another class, the assert below fails instead of waiting for a later one.
        waitFor(cls.getSimpleName() + " started", () -> (started[0] = nextInApp(from)) != null);
        assertTrue(started[0].getComponent().getClassName(), cls.getName().equals(started[0].getComponent().getClassName()));
        // setup runs the activity's lifecycle up to resume, so its views are ready for clicks.
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** The next screen of the app the activity started; pictures asked of the gallery or crop screen are passed over. */
    private static Intent nextInApp(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component, such as the gallery and crop requests, are consumed and
        // skipped.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }
}
