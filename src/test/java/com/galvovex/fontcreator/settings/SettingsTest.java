/*
 * Tests the settings and feedback screens opened from the Mine tab, plus the update check, against
 * one StubServer shared by the whole class. Each test registers its own user by phone number and
 * opens a screen through Screens.fromMine. Results are read from Robolectric shadows: toasts,
 * dialogs, started services and activities, and notifications. runUpdateService runs by hand the
 * service that a dialog button asked for and returns the text of the notice it posts. The release
 * version is reset after every test, so a release published by one test is not carried into the
 * next.
 */
package com.galvovex.fontcreator.settings;

import static com.galvovex.fontcreator.settings.Screens.fromMine;
import static com.galvovex.fontcreator.settings.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commservice.UpdateService;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Mine tab → 设置 and 意见反馈, and the update check at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Bytes published as the release package. The install intent's file must match them byte for
     * byte.
     */
    private static final byte[] APK = "new client package".getBytes(StandardCharsets.UTF_8);

    @BeforeClass
    public static void server() {
        // Started once for the class. Users persist in the shared state, so each test uses a phone
        // number no other test uses.
        StubServer.start();
    }

    @After
    public void withdrawRelease() {
        // publishRelease changes the shared server state. Resetting it here keeps a published
        // release from reaching later tests that open settings or launch the app.
        StubServer.state().releaseVersion = "";
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers the phone on the stub server and returns the numeric id that fromMine and signIn
     * take.
     */
    private static int newUser(String phone) {
        return StubServer.state().addUser(phone).id;
    }

    @Test
    public void pushSwitchIsObeyedAtNextStart() {
        // The switch starts checked for a new user. One click turns it off.
        Activity settings = fromMine(newUser("13800001301"), R.id.layout_mine_setting);
        CheckBox push = (CheckBox) settings.findViewById(R.id.checkbox_settings_push_switch);
        assertTrue(push.isChecked());
        push.performClick();
        // The relaunch is where the saved switch has to be read back and applied to PushAgent.
        AppLauncher.launch();
        assertFalse(PushAgent.getInstance(app()).isEnabled());
        // A different user also sees the switch off, so the setting is not tied to the user who
        // changed it.
        assertFalse(((CheckBox) fromMine(newUser("13800001302"), R.id.layout_mine_setting)
                .findViewById(R.id.checkbox_settings_push_switch)).isChecked());
    }

    /** Runs the update service the way Android would and waits for its notice. */
    private static String runUpdateService(Intent intent) {
        // Robolectric only records started services and does not run them. This confirms the
        // intent targets UpdateService before the service is built and started by hand.
        assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice can arrive after startCommand returns, so this polls until exactly one
        // notification exists. That makes reading index 0 below unambiguous.
        waitFor("update notice", () -> shadowOf(nm).size() == 1);
        return shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString();
    }

    @Test
    public void checkUpdateSaysNewestThenDownloadsRelease() throws Exception {
        Activity settings = fromMine(newUser("13800001303"), R.id.layout_mine_setting);
        // With no release published, the check ends in the "is newest" toast.
        settings.findViewById(R.id.layout_settings_checkupdate).performClick();
        waitFor("newest toast", () -> app().getString(R.string.str_settingsOthersActivity_is_newest)
                .equals(ShadowToast.getTextOfLatestToast()));

        // Passes false here and true in the forced test, where the dialog must not be cancelable.
        StubServer.state().publishRelease("9.1", false, APK);
        settings.findViewById(R.id.layout_settings_checkupdate).performClick();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog).contains(app().getString(R.string.index_new_version_dlg)));
        // The positive button starts UpdateService. Its intent is the next started service.
        dialog.findViewById(R.id.positiveButton).performClick();

        assertEquals(app().getString(R.string.str_service_download_finish),
                runUpdateService(shadowOf(app()).getNextStartedService()));
        // After the download, the app starts an install activity with the package-archive MIME
        // type. Its data path points at the downloaded file.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void forcedUpdateAtStartCannotBeSkipped() throws Exception {
        // Published before launch so the start-up check finds it.
        StubServer.state().publishRelease("9.2", true, APK);
        AppLauncher.signIn(newUser("13800001304"));
        Activity main = AppLauncher.launch();
        waitFor("forced update dialog", () -> ShadowDialog.getLatestDialog() instanceof NormalDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A non-cancelable dialog cannot be dismissed with back or an outside tap. Only its
        // buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.positiveButton).performClick();
        Intent update = shadowOf(app()).getNextStartedService();
        // The URL ends in client/fontcreator-9.2.apk. Deleting that same path under ownRoot below
        // is what makes the download fail.
        assertEquals("http://api.fontapp.example/client/fontcreator-9.2.apk", update.getStringExtra("urldownload"));

        assertTrue(new File(StubState.ownRoot(), "client/fontcreator-9.2.apk").delete());
        assertEquals(app().getString(R.string.str_service_download_error), runUpdateService(update));

        // Declining a forced update finishes the main activity instead of letting the user
        // continue.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndIsSaved() {
        int uid = newUser("13800001305");
        Activity feedback = fromMine(uid, R.id.layout_mine_feedback);
        // Submitting with empty text shows the str_settings_null toast and leaves the screen open.
        feedback.findViewById(R.id.feed_back_submit).performClick();
        assertEquals(app().getString(R.string.str_settings_null), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("希望增加更多字体风格");
        feedback.findViewById(R.id.feed_back_submit).performClick();
        // The screen finishes only once the server has accepted the text, so the toast and the
        // stored record are checked after this wait.
        waitFor("feedback saved", feedback::isFinishing);
        assertEquals(app().getString(R.string.feed_back_success_info1), ShadowToast.getTextOfLatestToast());
        // The newest feedback record is the one this submit created.
        StubState.Feedback saved = StubServer.state().feedback.get(StubServer.state().feedback.size() - 1);
        assertEquals(uid, saved.userId);
        // Feedback sent from the Mine tab carries font id 0.
        assertEquals(0, saved.fontId);
        assertEquals("希望增加更多字体风格", saved.content);
    }
}
