/*
 * Helpers shared by the main-screen tests. They create users and public fonts on the stub server,
 * sign in and launch the app, and wait while pumping the Robolectric main looper. They also find
 * and click views by their shown text and switch the emulated network between Wi-Fi, mobile only
 * and none. Lookups by text walk only visible views, and the click helpers climb from the found
 * text to the view that handles the click. Started screens are taken from the activity's queue of
 * started intents, one per call.
 */
package com.galvovex.fontcreator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the home, font library and message tests. */
public final class MainKit {

    private MainKit() {
    }

    /**
     * Idles the main looper in 100 ms steps, giving background threads real time too (at most
     * about 10 s), until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // 300 rounds give 30 s of looper time but only about 9 s of real sleep. The condition is
        // checked before each round, so one that already holds costs no idling.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            // Idling runs main-thread work that background loads posted; the short real sleep lets
            // those background threads finish their network or disk work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an unchecked exception instead of being
                // swallowed.
                throw new IllegalStateException(e);
            }
        }
        // fail throws, so a timeout ends the test with the given name in its message.
        fail("timed out waiting for " + what);
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        // The screen's texts are read afresh on every round, so views added after the call are
        // seen.
        waitFor(text, () -> AppLauncher.visibleTexts(activity).contains(text));
    }

    /** A new account on the server stand-in with a nick name. */
    public static StubState.User user(String nickName) {
        // nanoTime gives each account a distinct name, so tests sharing one server never reuse an
        // account.
        StubState.User u = StubServer.state().addUser("main" + System.nanoTime());
        u.nickName = nickName;
        return u;
    }

    /** A font of the user with a made level, so it is listed in the public lists. */
    public static StubState.Font publicFont(StubState.User u, String name, String styleId) {
        StubState.Font f = StubServer.state().addFont(u.id, name);
        f.styleId = styleId;
        f.completeState = "100";
        f.level = "1";
        return f;
    }

    /** Signs the user in and starts the app; returns the home screen once its first loads ran. */
    public static ActivityMain launchMain(StubState.User u) {
        // A device with its card mounted and room on it (Robolectric reports it removed and empty).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks as total, free and available for the storage path, so the app's
        // free-space checks see room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Sign-in comes before launch, and the assertion fails if the app opens on any screen
        // other than the main one.
        AppLauncher.signIn(u.id);
        Activity activity = AppLauncher.launch();
        assertEquals(ActivityMain.class, activity.getClass());
        return (ActivityMain) activity;
    }

    /** The next screen the activity started, checked by class and built through its lifecycle. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // next consumes the intent; setup drives the built activity through create, start and
        // resume.
        Intent intent = next(from, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next intent the activity started, checked by class. */
    public static Intent next(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Only the class name is compared, so extras and flags are left for callers to check.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks the view showing exactly this text under root (a screen, dialog or popup), or its clickable holder. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the text view to the nearest ancestor with a click listener; if no view on
        // the way has one, the topmost view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row (a child of an AbsListView) that shows the text. */
    public static View rowOf(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        // Climbs until the parent is the list itself, so the returned view is the whole row the
        // list holds, not the inner text.
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the list row that shows the text. */
    public static void clickRow(Activity activity, String text) {
        rowOf(activity, text).performClick();
    }

    /** Opens the font library's slide-up menu and waits for its style and subject cells. */
    public static void openFontLibMenu(ActivityMain main) {
        // The menu slides up by animation, and all three conditions must hold before its cells can
        // be found, because find skips hidden views.
        main.findViewById(R.id.layout_fontlib_select_category).performClick();
        waitFor("font library menu", () -> !main.isAnimating
                && main.findViewById(R.id.layout_main_fontlibmenu).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.scroll_content_fragmentmainfontlib).getVisibility() == View.VISIBLE);
    }

    /** The menu cell (under the style or subject container) that shows the text. */
    public static View menuCell(ActivityMain main, int containerId, String text) {
        View view = find(main.findViewById(containerId), text);
        assertNotNull("no cell shows " + text, view);
        // The cell is the text's grandparent. Callers read its child with id 1 and its first
        // child's texts, so the cell layout must keep this nesting.
        return (View) view.getParent().getParent();
    }

    private static View find(View view, String text) {
        // Invisible and gone views are skipped together with everything under them, so text in a
        // closed menu is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth first in child order and returns the first match, so duplicate texts
            // resolve to the earliest in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the opener, then the entry of the popup menu it shows. */
    public static void clickPopup(View opener, String text) {
        // Recorded before the click, so a popup left over from an earlier step is not mistaken for
        // the new one.
        PopupWindow before = popup();
        opener.performClick();
        waitFor("popup menu", () -> popup() != null && popup() != before);
        clickText(popup().getContentView(), text);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a button of the dialog shown last. */
    public static void clickDialog(String text) {
        // Only the most recent dialog is searched; an older one still showing is ignored.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Wi-Fi on (true) or only mobile data (false); mobile stays connected. */
    public static void wifi(boolean on) {
        // network() makes each connected type the active one in turn, so the order of these two
        // calls decides which network ends up active.
        network(ConnectivityManager.TYPE_WIFI, on);
        network(ConnectivityManager.TYPE_MOBILE, true);
        // Clears the proxies that offline() sets, so requests reach the stub server again.
        for (String scheme : new String[] {"http", "https"}) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
    }

    /** No network at all: the device says so, and requests go nowhere (a proxy on a closed port). */
    public static void offline() {
        // Both types are disconnected, and the mobile call also clears the active network, so the
        // device reports no connection at all.
        network(ConnectivityManager.TYPE_WIFI, false);
        network(ConnectivityManager.TYPE_MOBILE, false);
        for (String scheme : new String[] {"http", "https"}) {
            // Both schemes get the same proxy, so HTTP and HTTPS requests both fail until wifi()
            // removes it.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
    }

    private static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Detailed and plain states are kept in step; 0 is the subtype and true marks the network
        // as available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(type, info);
        // A connected type becomes the active network. A disconnected Wi-Fi leaves the active one
        // unchanged, and only a disconnected mobile network clears it.
        if (connected) {
            shadowOf(cm).setActiveNetworkInfo(info);
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }
}
