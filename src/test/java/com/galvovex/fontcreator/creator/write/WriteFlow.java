/*
 * Helpers shared by the writing tests that act as a person would: sign in, open Step1 from the
 * main screen, create a font, draw strokes, tap sliders and step through characters. Every screen
 * change goes through start, which waits for the activity to be launched and then builds the next
 * screen from that very intent, so each test walks the real navigation. Asynchronous work is
 * awaited with waitFor, which advances the main looper and also sleeps so background threads can
 * finish. Each call to signIn adds a new user to the stub server, so tests need distinct phone
 * numbers.
 */
package com.galvovex.fontcreator.creator.write;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.util.UiUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Walks the handwriting screens the way a person does, starting at the app's start. */
final class WriteFlow {

    private WriteFlow() {
    }

    /** Idles the main looper until the condition holds (at most 15 s). */
    static void waitFor(String what, BooleanSupplier done) {
        // 300 rounds each advance the looper clock by 100 ms and sleep 50 ms, so at most 30 s of
        // looper time and 15 s of real time pass.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Looper time is moved forward so delayed messages posted by the screens run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives background threads time to post their results.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more after the loop, so a condition met on the last round still passes.
        assertTrue("timed out: " + what, done.getAsBoolean());
    }

    /** The next screen the activity starts, set up. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /** The next screen the activity starts, set up, with its controller (to pause and resume it). */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns; the array keeps it, and the check
        // on next[0] first stops a second call from discarding a later one.
        waitFor("start of " + type.getSimpleName(), () -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The message shows which activity was started if it is not the expected one.
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().equals(type.getName()));
        // Built from the captured intent, so the new screen gets the extras its caller set.
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** A new signed-in user, on the app's start, through the add menu's handwriting entry to Step1. */
    static ActivityPersonalFontCreateStep1 openStep1(String phone) {
        signIn(phone);
        Activity main = AppLauncher.launch();
        main.findViewById(R.id.layout_main_tab_add).performClick();
        main.findViewById(R.id.layout_main_menu_add_writing).performClick();
        return follow(main, ActivityPersonalFontCreateStep1.class);
    }

    /** A device with a mounted, roomy SD card and a new signed-in user. */
    static void signIn(String phone) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the storage with 1048576 blocks, 524288 of them free and available, so space
        // checks pass.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // The user is created on the stub server first and its id then used for the session.
        AppLauncher.signIn(StubServer.state().addUser(phone).id);
    }

    /** A new user's new font, from the app's start to the writing screen at its first character. */
    static ActivityPersonalFontCreateWriting newFont(String phone, String name) {
        ActivityPersonalFontCreateStep1 step1 = openStep1(phone);
        create(step1, name);
        return follow(step1, ActivityPersonalFontCreateWriting.class);
    }

    /** Draws one stroke across the view, as a finger does. */
    static void stroke(View pad) {
        float w = pad.getWidth();
        float h = pad.getHeight();
        long t = SystemClock.uptimeMillis();
        // The stroke starts at 20 % of the width and 30 % of the height; 10 moves 16 ms apart add
        // 6 % and 4 % each, ending at 80 % and 70 %, e.g. a 500 by 400 pad runs from (100, 120) to
        // (400, 280).
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.3f, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, w * (0.2f + i * 0.06f), h * (0.3f + i * 0.04f), 0));
        }
        // Lifted where the last move ended, 200 ms after the start.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 0.8f, h * 0.7f, 0));
        // Lets the pad's posted redraw and save work run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a slider at its right end (its largest value). */
    static void tapRightEnd(View bar) {
        long t = SystemClock.uptimeMillis();
        // x is width minus one, the last pixel still inside the view; y is its vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
    }

    /** Writes one stroke as the current character and taps next; returns once the next one shows. */
    static void writeAndNext(ActivityPersonalFontCreateWriting writing) {
        TextView flag = (TextView) writing.findViewById(R.id.will_writing_flag);
        // Taken before the tap so the wait can tell when the shown character changes.
        String current = flag.getText().toString();
        stroke(writing.findViewById(R.id.writing_path));
        writing.findViewById(R.id.layout_writing_next_num).performClick();
        // The next character appears only after the save finishes, so a fixed idle is not enough.
        waitFor("next character", () -> !current.equals(flag.getText().toString()));
    }

    /** Types a name on Step1 and taps create. */
    static void create(ActivityPersonalFontCreateStep1 step1, String name) {
        ((EditText) step1.findViewById(R.id.create_font_name_et)).setText(name);
        UiUtil.lastClickTime = 0; // the button takes one tap in 4 s (wall clock): as if 4 s went by
        step1.findViewById(R.id.ensure_to_create_font).performClick();
    }
}
