/*
 * Singleton entry point for the login server calls. Each public method wraps its arguments in a
 * task Runnable, submits it to the shared ThreadPoolManager and returns at once. Results always
 * arrive later through the LoginCallback, on a pool thread. Callers must therefore move to the UI
 * thread themselves, as the callback classes in this package do with runOnUiThread. Every task
 * receives this instance as its owner.
 */
package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.ThreadPoolManager;

public class LogicLogin {

    /**
     * This is package-visible so that tasks such as AppendInfoTask and ThirdAccountLoginTask can
     * use it as their log tag.
     */
    static String TAG = "LogicLogin";
    private static LogicLogin instance = null;

    private LogicLogin() {
    }

    /**
     * The instance is created lazily on the first call. The class keeps no per-call state, and
     * every request carries its own arguments in its task.
     */
    public static LogicLogin getInstance() {
        if (instance == null) {
            instance = new LogicLogin();
        }
        return instance;
    }

    /**
     * otherPlatform becomes other_type in ThirdAccountLoginTask, which sends unionid only when
     * that value is "2".
     */
    public void checkThirdAccountLogin(final String otherPlatform, final String otherUserId,  final String userName, final String userImgUrl, final String unionid, final LoginCallback loginCallback) {
        Logger.logInfo(TAG, "checkThirdAccountLogin");
        ThreadPoolManager.getInstance().execute(new ThirdAccountLoginTask(this, otherPlatform, otherUserId, userName, userImgUrl, unionid, loginCallback));
    }

    public void checkFontWriterAccountLogin(String loginName, String password, final LoginCallback loginCallback) {
        Logger.logInfo(TAG, "checkFontWriterAccountLogin");
        ThreadPoolManager.getInstance().execute(new AccountLoginTask(this, loginName, password, loginCallback));
    }

    public void checkAccount(String phone, LoginCallback callback) {
        ThreadPoolManager.getInstance().execute(new PhoneNumAccountLoginTask(this, phone, callback));
    }

    public void requestLogin(String loginName, String password, LoginCallback callback) {
        ThreadPoolManager.getInstance().execute(new UpdatePersonalInfoTask(this, loginName, password, callback));
    }

    public void checkAccountRegistered(String nick, String password, String phone, final LoginCallback loginCallback) {
        ThreadPoolManager.getInstance().execute(new RegisterTask(this, nick, password, phone, loginCallback));
    }

    public void requestFontWriterLogin(String nick, String password, LoginCallback loginCallback) {
        ThreadPoolManager.getInstance().execute(new EncodedLoginTask(LogicLogin.this, nick, password, loginCallback));
    }

    public void requestSmsLogin(final String phone, final String simpleVerification, final LoginCallback loginCallback) {
        ThreadPoolManager.getInstance().execute(new PhoneBindingTask(this, phone, simpleVerification, loginCallback));
    }

    public void requestUserInfo(String uId, LoginCallback loginCallback) {
        ThreadPoolManager.getInstance().execute(new PhoneCheckTask(this, uId, loginCallback));
    }

    public void requestPersonalInfo(String nick, String pwd, String phone, String uId, LoginCallback loginCallback) {
        // Argument order changes here: phone is passed before nick, and uId before pwd, to match
        // the BindPhoneSubmitTask constructor. Check that constructor before reordering anything.
        ThreadPoolManager.getInstance().execute(new BindPhoneSubmitTask(this, phone, nick, uId, pwd, loginCallback));
    }

    public void updateNickAndMail(final String aimNickName, final String mail, final String portraitUrl, final LoginCallback loginCallback) {
        Logger.logInfo(TAG, "updateNickAndMail");
        // mail and portraitUrl swap places relative to this method's parameters, to match
        // AppendInfoTask's order of name, image, email.
        ThreadPoolManager.getInstance().execute(new AppendInfoTask(this, aimNickName, portraitUrl, mail, loginCallback));
    }
}
