/*
 * Test helpers that drive the real app under Robolectric. freshProcess resets static state between
 * starts, and signIn and launch both call it first. launch follows the chain of started activities
 * from the launcher, and visibleTexts reads what the final screen shows. The static fields to
 * reset are found once by scanning the compiled classes, and that list is reused for every later
 * reset in the same JVM.
 */
package com.galvovex.fontcreator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.fontcreator.util.UiUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Stream;

/** Starts the app the way Android would: the manifest's launcher activity, then each screen it opens. */
public final class AppLauncher {

    private AppLauncher() {
    }

    /**
     * Filled on the first freshProcess call and kept for the life of the JVM. It holds only
     * static, non-final fields, already made accessible.
     */
    private static List<Field> singletons;

    /** Stores a signed-in user the way the app keeps one: a uid in UserConfig. */
    public static void signIn(int uid) {
        freshProcess();
        // The uid is set after the reset, so freshProcess does not wipe it here.
        UserConfig.getInstance().setUid(uid);
    }

    /**
     * Robolectric keeps one class loader for many tests: drop the app's singletons (static fields
     * holding their own class), kept toasts and the last click time as a new process would, so each
     * start reads only what is stored.
     */
    public static void freshProcess() {
        // Runs before the fields are cleared, so background work from an earlier start has ended
        // by the time they are reset.
        awaitPoolIdle();
        if (singletons == null) {
            singletons = new ArrayList<>();
            // The path is relative to the working directory, so the tests must run from the module
            // root, where target/classes holds the compiled app.
            Path classes = Paths.get("target/classes");
            try (Stream<Path> files = Files.walk(classes.resolve("com/galvovex/fontcreator"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = classes.relativize(file).toString();
                    if (name.endsWith(".class") && !name.contains("/stub/")) {
                        // Classes are loaded with initialize false, so the scan runs no static
                        // initializer. Classes under a stub folder are left out.
                        addSingletons(Class.forName(name.replace('/', '.').replace(".class", ""), false,
                                AppLauncher.class.getClassLoader()));
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Field field : singletons) {
            try {
                // Setting a static field takes a null target. With the null check that getInstance
                // uses here, as in ImageOptions, a null instance is rebuilt on the next call.
                field.set(null, null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        UiUtil.lastClickTime = 0;
    }

    /** Lets the work an earlier start left on the app's thread pool end, as it would with its process. */
    private static void awaitPoolIdle() {
        try {
            Field field = ThreadPoolManager.class.getDeclaredField("executor");
            field.setAccessible(true);
            Object pool = field.get(null);
            // Polls every 20 ms up to 500 times, about 10 s. A null or non-ThreadPoolExecutor
            // field skips the wait, and a pool still busy after that is left as it is.
            for (int i = 0; i < 500 && pool instanceof ThreadPoolExecutor
                    && ((ThreadPoolExecutor) pool).getActiveCount() > 0; i++) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addSingletons(Class<?> type) {
        // Application subclasses are skipped, so statics on the app class survive resets.
        if (Application.class.isAssignableFrom(type)) {
            return;
        }
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                    && (field.getType() == type || field.getType() == Toast.class)) {
                field.setAccessible(true);
                singletons.add(field);
            }
        }
    }

    /** Launches the launcher activity and follows every screen it starts; returns the last one. */
    public static Activity launch() {
        freshProcess();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // At most 10 hops stop screens that keep starting one another from looping forever.
        // Without a launch intent the loop never runs and null is returned.
        for (int hops = 0; intent != null && hops < 10; hops++) {
            activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            intent = null;
            // Idles the main looper one second at a time, up to 10 s, so delayed starts such as a
            // splash timer get to fire. A screen that starts nothing in that time ends the chain.
            // For example, with a splash then login: hop 0 finds the login intent, and hop 1 waits
            // 10 s and returns the login screen.
            for (int seconds = 0; intent == null && seconds < 10; seconds++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Needs an explicit component; an intent with only an action would give a null
            // getComponent.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views are visited depth-first in child order, and empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
