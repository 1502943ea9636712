/*
 * Exercises the personal page and its edit screens end to end, with a new user on StubServer's
 * state for each test and Ui.freshProcess called first. user builds an account whose login, nick
 * and e-mail derive from its id. personal signs that user in, launches the app, taps the Mine head
 * and waits until the account text matches. Each test then drives an edit screen, returns to the
 * personal page and checks both the shown text and the server's user record. A change therefore
 * has to reach the server, and the page has to show it again.
 */
package com.galvovex.fontcreator.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.UserConfig;
import com.galvovex.fontcreator.login.ActivityPhoneNumBinding;
import com.galvovex.fontcreator.login.LoginMainActivity;
import com.galvovex.fontcreator.login.Ui;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The personal page from the Mine tab: details, avatar, nick name, e-mail, phone, logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshProcess() {
        // This runs before every test, so no test starts from the session or screens of the one
        // before it.
        Ui.freshProcess();
    }

    static StubState.User user(String phone) {
        StubState.User u = StubServer.state().addUser("");
        u.loginName = "acc" + u.id;
        u.nickName = "昵称" + u.id;
        u.email = "u" + u.id + "@mail.example";
        u.boundPhone = phone;
        return u;
    }

    /** Signs the user in, starts the app and opens the personal page from the Mine tab. */
    static ActivityPersonal personal(StubState.User u) {
        AppLauncher.signIn(u.id);
        Activity main = AppLauncher.launch();
        Ui.click(main, R.id.layout_mine_head);
        ActivityPersonal personal = Ui.next(main, ActivityPersonal.class);
        // The page fills the account text once the user's details arrive, so waiting for the login
        // name comes before any test reads the other fields.
        Ui.waitFor("details", () -> text(personal, R.id.text_personal_account).equals(u.loginName));
        return personal;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void personalPageShowsDetails() {
        StubState.User u = user("");
        ActivityPersonal personal = personal(u);
        assertEquals(u.nickName, text(personal, R.id.text_personal_nickname));
        assertEquals(u.email, text(personal, R.id.text_personal_email));
        // With no bound phone, the tel row shows the 绑定 prompt instead of a number.
        assertEquals("绑定", text(personal, R.id.text_personal_tel_state));
    }

    @Test
    public void changeAvatarUploadsCroppedPicture() throws Exception {
        StubState.User u = user("13822220001");
        ActivityPersonal personal = personal(u);
        Ui.click(personal, R.id.layout_personal_head);
        // The test picks the album entry in the popup, lets Ui supply and crop a picture, and
        // waits for the success toast before it checks the record.
        Ui.popupItem("相册");
        Ui.pickAndCrop(personal);
        Ui.toast("头像更换成功");
        // The prefix shows that the upload reached the server and that the user's avatar now
        // points there.
        assertTrue(u.avatarUrl.startsWith("http://api.fontapp.example/avatar/"));
    }

    @Test
    public void changeNickNameAfterSafetyCheck() {
        StubState.User u = user("13822220002");
        ActivityPersonal personal = personal(u);
        Ui.click(personal, R.id.layout_personal_nick);
        ActivityEditInfoChangeNickName edit = Ui.next(personal, ActivityEditInfoChangeNickName.class);
        // The first name must fail the sensitive-word check: the toast appears and the edit screen
        // stays open for another try.
        Ui.type(edit, R.id.edit_settings_change_nickname, "我爱赌博");
        Ui.click(edit, R.id.text_editinfo_save);
        Ui.toast("内容含有敏感词，请修改后再试");
        assertFalse(edit.isFinishing());
        Ui.type(edit, R.id.edit_settings_change_nickname, "新的昵称");
        Ui.click(edit, R.id.text_editinfo_save);
        // The new name is checked only after returning to the personal page, so the page must
        // refresh its row from the saved value.
        Ui.returnTo(personal, edit);
        assertEquals("新的昵称", text(personal, R.id.text_personal_nickname));
        assertEquals("新的昵称", u.nickName);
    }

    @Test
    public void changeEmail() {
        StubState.User u = user("13822220003");
        ActivityPersonal personal = personal(u);
        Ui.click(personal, R.id.layout_personal_email);
        ActivityEditInfoChangeEmail edit = Ui.next(personal, ActivityEditInfoChangeEmail.class);
        // The edit field opens already holding the current address.
        assertEquals(u.email, text(edit, R.id.edit_change_email_new));
        Ui.type(edit, R.id.edit_change_email_new, "changed@mail.example");
        Ui.click(edit, R.id.text_editinfo_save);
        Ui.returnTo(personal, edit);
        assertEquals("changed@mail.example", text(personal, R.id.text_personal_email));
        assertEquals("changed@mail.example", u.email);
    }

    @Test
    public void bindPhoneThenTakenPhoneIsRefused() {
        // Another user already holds 13822220004, so trying to bind it must be refused.
        StubState.User taken = user("13822220004");
        StubState.User u = user("");
        ActivityPersonal personal = personal(u);
        Ui.click(personal, R.id.layout_personal_tel);
        ActivityPhoneNumBinding bind = Ui.next(personal, ActivityPhoneNumBinding.class);
        Ui.smsCode(bind, taken.boundPhone, R.id.binding_phone_num_et, R.id.binding_send_fix_num_tv, R.id.binding_fix_num_et);
        // The password is typed only once; the second attempt keeps it and changes only the number
        // and the code.
        Ui.type(bind, R.id.binding_pwd_et, "bind1234");
        Ui.click(bind, R.id.binding_finish_tv);
        Ui.toast("该手机号已经被其他用户绑定");
        Ui.smsCode(bind, "13822220005", R.id.binding_phone_num_et, R.id.binding_send_fix_num_tv, R.id.binding_fix_num_et);
        Ui.click(bind, R.id.binding_finish_tv);
        Ui.returnTo(personal, bind);
        // The tel row shows the number only after the page reloads the user, hence the wait.
        Ui.waitFor("bound phone shown", () -> text(personal, R.id.text_personal_tel_state).equals("13822220005"));
        assertEquals("13822220005", u.boundPhone);
    }

    @Test
    public void changeBoundPhone() {
        StubState.User u = user("13822220006");
        ActivityPersonal personal = personal(u);
        Ui.click(personal, R.id.layout_personal_tel);
        ActivityChangeTel change = Ui.next(personal, ActivityChangeTel.class);
        // On ActivityChangeTel the number, send button and code use their own ids, which differ
        // from those of the binding screen.
        Ui.smsCode(change, "13822220007", R.id.change_phone_num_tv, R.id.send_fix_num_tv, R.id.change_fix_num_et);
        Ui.click(change, R.id.change_finish_tv);
        Ui.returnTo(personal, change);
        Ui.waitFor("new phone shown", () -> text(personal, R.id.text_personal_tel_state).equals("13822220007"));
        assertEquals("13822220007", u.boundPhone);
    }

    @Test
    public void logoutClearsSessionAndPushAlias() {
        StubState.User u = user("13822220008");
        ActivityPersonal personal = personal(u);
        Ui.click(personal, R.id.text_personal_exit);
        // Logout asks for confirmation first, and only 确定 goes on to the login screen.
        Ui.clickText(Ui.dialog("您确定要退出登录吗？"), "确定");
        Ui.next(personal, LoginMainActivity.class);
        // After logout, UserConfig must report uid 0.
        assertEquals(0, UserConfig.getInstance().getUid());
        // The removed push alias is checked through the PushAgent log tag, formed as fontcreator:
        // followed by the user id, for example fontcreator:12.
        Ui.waitFor("push alias removed", () -> ShadowLog.getLogsForTag("PushAgent").stream()
                .anyMatch(log -> log.msg.equals("removeAlias fontcreator:" + u.id)));
    }

}
