/*
 * Drives the login screens end to end under Robolectric against a StubServer started once per
 * class, with Ui.freshProcess resetting app state before every test. Each test seeds users
 * straight into the server state, then walks the screens by typing, tapping and following the
 * intents each screen starts through Ui.next. It waits for the toasts and dialogs that background
 * calls produce, and finally checks both the server's user record and the UserSession singleton.
 * SMS codes are read back with SMSSDK.getSentCode, so a test can type either the right code or one
 * made wrong on purpose.
 */
package com.galvovex.fontcreator.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;
import com.galvovex.fontcreator.util.PasswordEncoder;

import cn.smssdk.SMSSDK;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Phone + password login, registration, SMS-code login, account login and password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {

    /**
     * The server starts once for the whole class, so its users pile up across tests. Each test
     * therefore uses a phone number of its own, from 13811110001 to 13811110015, so that tests
     * never see each other's accounts.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshProcess() {
        // Clears ToastUtil's shared toast and restarts the app process, so a session or toast left
        // by an earlier test cannot satisfy this test's waits.
        Ui.freshProcess();
    }

    /**
     * Seeds a user who registered by phone. Both phone and boundPhone are set, so a lookup on
     * either field finds the user. The password is stored encoded, which is why tests compare it
     * against PasswordEncoder.encode of the plain text.
     */
    static StubState.User phoneUser(String phone, String pwd) {
        StubState.User u = StubServer.state().addUser(phone);
        u.phone = phone;
        u.boundPhone = phone;
        u.password = PasswordEncoder.encode(pwd);
        // substring(7) keeps the last four digits of an 11-digit number: "13811110010" gives the
        // nickname 用户0010. smsLoginOfNewPhoneAsksForProfile reuses that nickname to hit the
        // taken-name case.
        u.nickName = "用户" + phone.substring(7);
        return u;
    }

    /**
     * Launches the entry screen, taps phone login, and returns the ActivityLogin that the entry
     * screen started.
     */
    static ActivityLogin loginScreen() {
        Activity main = AppLauncher.launch();
        Ui.click(main, R.id.phone_login_ll);
        return Ui.next(main, ActivityLogin.class);
    }

    @Test
    public void phonePasswordLoginOpensMain() {
        StubState.User u = phoneUser("13811110001", "abc123");
        ActivityLogin login = loginScreen();
        Ui.type(login, R.id.login_phone_num_et, u.phone);
        Ui.type(login, R.id.login_pwd_num_et, "abc123");
        Ui.click(login, R.id.login_ensure_tv);
        // The success toast is awaited before following the intent, because the login answer comes
        // back off the main thread.
        Ui.toast("登录成功");
        Ui.next(login, ActivityMain.class);
        assertEquals(u.id, UserSession.getInstance().getUserId());
        assertEquals(u.nickName, UserSession.getInstance().getUserName());
    }

    @Test
    public void phoneLoginAnswersEmptyWrongAndUnregistered() {
        phoneUser("13811110002", "abc123");
        ActivityLogin login = loginScreen();
        // With both fields still empty, the phone is the first thing checked.
        Ui.click(login, R.id.login_ensure_tv);
        Ui.toast("请输入手机号码");
        Ui.type(login, R.id.login_phone_num_et, "13811110002");
        // The password is one character longer than the stored "abc123", so the server rejects it.
        Ui.type(login, R.id.login_pwd_num_et, "abc1234");
        Ui.click(login, R.id.login_ensure_tv);
        Ui.toast("用户名或密码错误");
        // The password field still holds "abc1234". For a phone with no account, a dialog appears
        // instead of a toast, and its register button carries the number over.
        Ui.type(login, R.id.login_phone_num_et, "13811110003");
        Ui.click(login, R.id.login_ensure_tv);
        Ui.clickText(Ui.dialog("该手机号未注册"), "去注册");
        ActivityRegister register = Ui.next(login, ActivityRegister.class);
        assertEquals("13811110003", ((EditText) register.findViewById(R.id.register_phone_num_et)).getText().toString());
    }

    @Test
    public void registrationThenProfileOpensMain() throws Exception {
        ActivityLogin login = loginScreen();
        Ui.click(login, R.id.head_right_register);
        ActivityRegister register = Ui.next(login, ActivityRegister.class);
        // Fills the phone, taps send, waits for the code and types it, so the next tap passes
        // verification.
        Ui.smsCode(register, "13811110004", R.id.register_phone_num_et, R.id.register_send_fix_num_tv, R.id.register_fix_num_et);
        Ui.click(register, R.id.register_next_step_tv);
        ActivityRegisterEnsure ensure = Ui.next(register, ActivityRegisterEnsure.class);
        Ui.type(ensure, R.id.register_ensure_pwd_et, "pass1234");
        Ui.click(ensure, R.id.register_finished_tv);
        Ui.toast("注册成功");
        ActivityFullfillPersonInfo info = Ui.next(ensure, ActivityFullfillPersonInfo.class);
        // Here the avatar source is picked from a popup. The SMS-login screen asks the same
        // question through a dialog instead.
        Ui.click(info, R.id.img_personal_iv);
        Ui.popupItem("相册");
        Ui.pickAndCrop(info);
        Ui.type(info, R.id.nick_name_et, "新注册的人");
        Ui.type(info, R.id.mail_et, "new@mail.example");
        Ui.click(info, R.id.enter_main_bt);
        Ui.next(info, ActivityMain.class);
        StubState.User u = StubServer.state().userByPhone("13811110004");
        // The server record must hold the encoded password, both profile fields, and an avatar URL
        // under the server's avatar path.
        assertEquals(PasswordEncoder.encode("pass1234"), u.password);
        assertEquals("新注册的人", u.nickName);
        assertEquals("new@mail.example", u.email);
        assertTrue(u.avatarUrl.startsWith("http://api.fontapp.example/avatar/"));
        assertEquals(u.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void registerAnswersEmptyPhoneWrongCodeAndKeepsVerifiedNumber() {
        // Built directly with Robolectric, because the register screen needs no login screen in
        // front of it.
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        Ui.click(register, R.id.register_send_fix_num_tv);
        Ui.toast("请输入手机号码");
        Ui.smsCode(register, "13811110005", R.id.register_phone_num_et, R.id.register_send_fix_num_tv, R.id.register_fix_num_et);
        String code = SMSSDK.getSentCode("+86", "13811110005");
        // The "x" prefix keeps the code tied to the one actually sent while making it wrong.
        Ui.type(register, R.id.register_fix_num_et, "x" + code);
        Ui.click(register, R.id.register_next_step_tv);
        Ui.toast("验证码不正确");
        // After the wrong-code toast, no progress dialog may still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the countdown ends and frees the phone field: the code still registers the number it went to
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The phone field now holds a different number. The test expects registration to continue
        // with 13811110005, the number the code went to, and the ensure screen receives it as the
        // "phone" extra.
        Ui.type(register, R.id.register_phone_num_et, "13811110015");
        Ui.type(register, R.id.register_fix_num_et, code);
        Ui.click(register, R.id.register_next_step_tv);
        assertEquals("13811110005", Ui.next(register, ActivityRegisterEnsure.class).getIntent().getStringExtra("phone"));
    }

    @Test
    public void registeringAKnownPhoneLeadsToLogin() {
        // The phone is seeded first, so the register screen treats it as already known.
        StubState.User u = phoneUser("13811110011", "abc123");
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        Ui.smsCode(register, u.phone, R.id.register_phone_num_et, R.id.register_send_fix_num_tv, R.id.register_fix_num_et);
        Ui.click(register, R.id.register_next_step_tv);
        Ui.clickText(Ui.dialog("该手机号已在墨韵书坊平台注册过"), "去登录");
        // The go-to-login button opens ActivityLogin with that phone already in phoneEdit.
        assertEquals(u.phone, Ui.next(register, ActivityLogin.class).phoneEdit.getText().toString());
        // known by the time the password is set (step 2)
        ActivityRegisterEnsure ensure = Robolectric.buildActivity(ActivityRegisterEnsure.class,
                new Intent().putExtra("phone", u.phone)).setup().get();
        Ui.type(ensure, R.id.register_ensure_pwd_et, "pass1234");
        Ui.click(ensure, R.id.register_finished_tv);
        Ui.clickText(Ui.dialog("该手机号已在墨韵书坊平台注册过"), "去登录");
        assertEquals(u.phone, Ui.next(ensure, ActivityLogin.class).phoneEdit.getText().toString());
        // Neither attempt may touch the existing user's stored password.
        assertEquals(PasswordEncoder.encode("abc123"), u.password);
    }

    @Test
    public void smsLoginOfNewPhoneAsksForProfile() throws Exception {
        // Seeds the owner of nickname 用户0010, so typing that name later gets refused.
        phoneUser("13811110010", "abc123");
        ActivityLoginChooser chooser = Robolectric.buildActivity(ActivityLoginChooser.class).setup().get();
        Ui.click(chooser, R.id.b4);
        ActivityVerifyPhoneNum verify = Ui.next(chooser, ActivityVerifyPhoneNum.class);
        // 13811110006 has no account, so a verified code leads to the profile screen rather than
        // to main.
        Ui.smsCode(verify, "13811110006", R.id.edit_phonenum, R.id.text_sendcode, R.id.edit_code);
        Ui.click(verify, R.id.text_sure);
        ActivityLoginAddPersonalInfo add = Ui.next(verify, ActivityLoginAddPersonalInfo.class);
        Ui.click(add, R.id.img_personal_head);
        Ui.clickText(Ui.dialog("请选择头像图片来源"), "相册");
        Ui.pickAndCrop(add);
        // A width of 64 shows that the cropped picture from pickAndCrop reached the head image
        // view.
        assertEquals(64, ((BitmapDrawable) ((ImageView) add.findViewById(R.id.img_personal_head)).getDrawable()).getBitmap().getWidth());
        Ui.type(add, R.id.edit_login_nickname, "用户0010");
        Ui.click(add, R.id.btn_login);
        Ui.toast("该昵称已经被占用，请重新输入~");
        Ui.type(add, R.id.edit_login_nickname, "短信新人");
        Ui.click(add, R.id.btn_login);
        Ui.next(add, ActivityMain.class);
        StubState.User u = StubServer.state().userByPhone("13811110006");
        assertEquals("短信新人", u.nickName);
        assertTrue(u.avatarUrl.startsWith("http://api.fontapp.example/avatar/"));
        assertEquals(u.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void smsLoginOfKnownPhoneOpensMain() {
        // A phone that already has an account skips the profile step and opens main directly.
        StubState.User u = phoneUser("13811110009", "abc123");
        ActivityVerifyPhoneNum verify = Robolectric.buildActivity(ActivityVerifyPhoneNum.class).setup().get();
        Ui.smsCode(verify, u.phone, R.id.edit_phonenum, R.id.text_sendcode, R.id.edit_code);
        Ui.click(verify, R.id.text_sure);
        Ui.next(verify, ActivityMain.class);
        assertEquals(u.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void accountLoginFromChooserOpensMain() {
        StubState.User u = phoneUser("13811110007", "word5678");
        // The account screen logs in by loginName, so it must be set on top of the phone fields.
        u.loginName = "writer7";
        ActivityLoginChooser chooser = Robolectric.buildActivity(ActivityLoginChooser.class).setup().get();
        Ui.click(chooser, R.id.b3);
        ActivityLoginFontwriter account = Ui.next(chooser, ActivityLoginFontwriter.class);
        Ui.type(account, R.id.edit_loginfontwriter_account, "writer7");
        // The password is one character short of "word5678", so the first attempt fails.
        Ui.type(account, R.id.edit_loginfontwriter_pwd, "word567");
        Ui.click(account, R.id.btn_loginfontwriter_login);
        Ui.toast("登录失败，用户名或密码错误");
        Ui.type(account, R.id.edit_loginfontwriter_pwd, "word5678");
        Ui.click(account, R.id.btn_loginfontwriter_login);
        Ui.next(account, ActivityMain.class);
        assertEquals(u.id, UserSession.getInstance().getUserId());
    }

    @Test
    public void forgotPasswordAnswersAWrongCodeThenSetsNewOne() {
        StubState.User u = phoneUser("13811110008", "old12345");
        ActivityLogin login = loginScreen();
        Ui.click(login, R.id.login_forgot_pwd_tv);
        ActivityPwdFind find = Ui.next(login, ActivityPwdFind.class);
        Ui.smsCode(find, u.phone, R.id.find_phone_num_et, R.id.find_send_fix_num_tv, R.id.find_fix_num_et);
        String code = SMSSDK.getSentCode("+86", u.phone);
        // The wrong code is sent together with a valid new password, so only the code can cause
        // the failure toast.
        Ui.type(find, R.id.find_fix_num_et, "x" + code);
        Ui.type(find, R.id.find_pwd_et, "new12345");
        Ui.click(find, R.id.find_finish_tv);
        Ui.toast("验证码错误，请重新输入");
        Ui.type(find, R.id.find_fix_num_et, code);
        Ui.click(find, R.id.find_finish_tv);
        Ui.next(find, ActivityLogin.class);
        // The server now holds the new password, encoded.
        assertEquals(PasswordEncoder.encode("new12345"), u.password);
    }

    @Test
    public void forgotPasswordOfUnknownPhone() {
        // The code step still succeeds for a phone the server does not know. The unregistered
        // toast only comes at finish.
        ActivityPwdFind find = Robolectric.buildActivity(ActivityPwdFind.class).setup().get();
        Ui.smsCode(find, "13811110012", R.id.find_phone_num_et, R.id.find_send_fix_num_tv, R.id.find_fix_num_et);
        Ui.type(find, R.id.find_pwd_et, "new12345");
        Ui.click(find, R.id.find_finish_tv);
        Ui.toast("该用户未注册");
    }
}
