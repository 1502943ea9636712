/*
 * Helpers shared by the settings tests. madeFont seeds a user and a font on StubServer's state and
 * writes the font's files into the OSS folder, remembering each font in made so that dropMadeFonts
 * can take it off after the test. fromMine signs in, clears ToastUtil's remembered toast, launches
 * the app and taps a Mine entry, and follow then builds whatever activity was started last.
 * waitFor advances the main looper in steps until a condition holds, and texts collects the
 * visible strings of a view tree or dialog.
 */
package com.galvovex.fontcreator.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Small helpers of the settings tests: reach a screen from the app's start, wait, read texts. */
final class Screens {

    private Screens() {
    }

    /**
     * A user with one font whose levels are made as given ("110": 初级 and 中级), with a glyph
     * picture uploaded to the OSS stand-in when {@code uploaded}.
     */
    static StubState.Font madeFont(String phone, String name, String levels, boolean uploaded) throws IOException {
        StubState.User user = StubServer.state().addUser(phone);
        StubState.Font font = StubServer.state().addFont(user.id, name);
        // The font is recorded before any file is written, so dropMadeFonts still removes it if a
        // write below throws.
        made.add(font);
        font.completeState = levels;
        // The folder lies under ossRoot/xiezitest at the key prefix for this user id and font id.
        File folder = new File(new File(StubState.ossRoot(), "xiezitest"), StubState.fontKeyPrefix(user.id, font.id));
        // ids start anew in each run while the OSS folder stays: drop what an earlier run left there
        try (java.util.stream.Stream<java.nio.file.Path> old = folder.exists() ? Files.walk(folder.toPath()) : java.util.stream.Stream.empty()) {
            // Reverse order deletes files before the folders that hold them, because File.delete
            // does nothing to a folder that is not empty.
            old.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        if (uploaded) {
            // Every uploaded font gets this one glyph picture, whatever its levels.
            File pic = new File(folder, "draw/4E00.png");
            pic.getParentFile().mkdirs();
            Files.write(pic.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
            for (int level = 1; level <= 3; level++) {
                // For "110", level1.zip and level2.zip are written holding "glyphs 1" and "glyphs
                // 2", and level 3 is skipped; levels needs at least three characters or charAt
                // throws.
                if (levels.charAt(level - 1) == '1') { // the glyph data uploaded when the level was asked for
                    Files.write(new File(folder, "level" + level + ".zip").toPath(), ("glyphs " + level).getBytes());
                }
            }
        }
        return font;
    }

    /**
     * The list is static, so it outlives a single test until dropMadeFonts empties it.
     */
    private static final List<StubState.Font> made = new ArrayList<>();

    /** Takes the fonts made here off the shared server again, so that other tests' public lists stay theirs. */
    static void dropMadeFonts() {
        StubServer.state().fonts.removeAll(made);
        made.clear();
    }

    /** Connects or disconnects every network the device has. */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // Each network's status is set through its shadow, so the whole device goes online or
            // offline at once.
            shadowOf(info).setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Idles the main looper until the condition holds (at most about 10 s of real time). */
    static void waitFor(String what, BooleanSupplier condition) {
        // At most 200 rounds of 100 ms of looper time plus a 50 ms real sleep, that is 20 s of
        // looper time and about 10 s of real time, which gives background threads room to post
        // back.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an exception instead of being swallowed.
                throw new IllegalStateException(e);
            }
        }
        // The condition is checked once more after the loop, so one that turns true in the last
        // round still passes, and a failure names what was awaited.
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** Signs the user in, starts the app, opens the Mine tab and taps one of its entries. */
    static Activity fromMine(int uid, int entryId) {
        AppLauncher.signIn(uid);
        freshToasts();
        Activity main = AppLauncher.launch();
        assertTrue(main.getClass().getName(), main instanceof ActivityMain);
        // The tab is tapped first, as a person would, and only then the entry inside it.
        main.findViewById(R.id.layout_main_tab_mine).performClick();
        main.findViewById(entryId).performClick();
        return follow(main);
    }

    /**
     * A new process has shown no toast yet: ToastUtil keeps its last toast in a static field and
     * skips the same text within 2 s, which would hide a message an earlier test showed.
     */
    static void freshToasts() {
        try {
            Field toast = ToastUtil.class.getDeclaredField("toast");
            toast.setAccessible(true);
            // The field is static, so null is passed as the target.
            toast.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the activity the given one started last. */
    static Activity follow(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Visible texts of a view tree. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so an unset label adds nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order and depth first, so the texts come in layout order,
            // for example [行云字, 初级] for a font row.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
