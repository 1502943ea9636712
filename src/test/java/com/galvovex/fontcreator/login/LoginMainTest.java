/*
 * Tests the entry screen's sign-in choices against StubServer, driving the screen through Ui.
 * Without a WeChat package installed, tapping WeChat shows a refusal dialog. Phone login and the
 * agreement link each open their own screen. QQ sign-in, and WeChat sign-in once a package is
 * installed, open main as a server user carrying a third-party id.
 */
package com.galvovex.fontcreator.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.galvovex.fontcreator.AppLauncher;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.stub.StubServer;
import com.galvovex.fontcreator.stub.StubState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The entry screen: phone login, agreement, QQ and WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginMainTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshProcess() {
        Ui.freshProcess();
    }

    @Test
    public void entryOffersPhoneLoginAgreementAndNeedsWeChatApp() {
        Activity main = AppLauncher.launch();
        Ui.click(main, R.id.weixin_login_ll);
        // A fresh process has no WeChat package installed, so the app refuses with a dialog and
        // starts no screen.
        Ui.dialog("无法使用微信登录，请确保您已经安装微信客户端。");
        Ui.click(main, R.id.phone_login_ll);
        Ui.next(main, ActivityLogin.class);
        // The same entry screen is tapped again. Ui.next reads only intents not yet consumed, so
        // the agreement screen is found after the login screen.
        Ui.click(main, R.id.text_loginmain_agreement);
        Ui.next(main, ActivityLoginAgreementH5Show.class);
    }

    @Test
    public void qqSignInOpensMainAsServerUser() {
        Activity main = AppLauncher.launch();
        Ui.click(main, R.id.qq_login_ll);
        Ui.toast("登录成功");
        Ui.next(main, ActivityMain.class);
        StubState.User u = StubServer.state().userById(UserSession.getInstance().getUserId());
        // The session's user must exist on the server with a third-party id recorded under key
        // "1".
        assertTrue(u.thirdIds.containsKey("1"));
        assertEquals(u.nickName, UserSession.getInstance().getUserName());
    }

    @Test
    public void weChatSignInSendsUnionId() {
        PackageInfo weChat = new PackageInfo();
        // Installs a package under WeChat's package name in the shadow package manager, so the
        // app's installed check passes this time.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity main = AppLauncher.launch();
        Ui.click(main, R.id.weixin_login_ll);
        Ui.next(main, ActivityMain.class);
        StubState.User u = StubServer.state().userById(UserSession.getInstance().getUserId());
        assertTrue(u.thirdIds.containsKey("2"));
        // WeChat sign-in must leave a non-empty unionId on the server user, under third-party key
        // "2".
        assertTrue(!u.unionId.isEmpty());
    }
}
