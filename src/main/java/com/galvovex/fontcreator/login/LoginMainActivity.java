/*
 * Alternate login landing screen with WeChat, QQ and phone choices. Creation applies the push
 * setting, then either sends a signed-in user to ActivityMain or inflates the layout, registers in
 * ActivityStack and wires the three choice rows and the agreement text to this activity's onClick.
 * QQ and WeChat authorization run through ShareSDK helpers that report to a LoginResultHandler.
 * Each started choice logs an event id through EventTracker.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.PushAliasManager;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.AppUtil;
import com.galvovex.fontcreator.util.EventTracker;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class LoginMainActivity extends Activity implements View.OnClickListener {

    /**
     * Shared by the QQ and WeChat helpers, so both platforms report to the same result handler.
     */
    private LoginListener loginListener = new LoginResultHandler(LoginMainActivity.this);

    private LinearLayout weixinLayout, qqLayout, phoneLayout;

    /**
     * Registration callback given to the push agent. Once the device is registered, it adds the
     * signed-in user's id as a push alias, and it does nothing for a user id of 0 or below.
     */
    public IUmengRegisterCallback pushCallback = new IUmengRegisterCallback() {
        @Override
        public void onRegistered(String registrationId) {
            Logger.logError("", "registrationId=" + registrationId);
            if (UserSession.getInstance().getUserId() > 0) {
                PushAliasManager.getInstance().addAlias(MainApplication.getInstance(),
                        UserSession.getInstance().getUserId(), true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only honours window features requested before content is set, so this has to
        // come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Any exception from analytics or push setup is printed and swallowed, so the screen still
        // decides between forwarding the user and showing the login rows.
        try {
            MobclickAgent.updateOnlineConfig(this);
            PushAgent mPushAgent = PushAgent.getInstance(MainApplication.getInstance());
            if (FontConfig.getInstance().isPushMsgsEnabled()) {
                //打开推送功能
                mPushAgent.enable(pushCallback);
                Logger.logError("", "enable!");
            } else {
                Logger.logError("", "!enable");
                //关闭推送功能
                mPushAgent.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A stored positive user id skips this screen entirely. It finishes and opens ActivityMain
        // with a fast fade, never inflating the layout or joining ActivityStack.
        if (UserSession.getInstance().getUserId() > 0) {
            finish();
            startActivity(new Intent(LoginMainActivity.this, ActivityMain.class));
            overridePendingTransition(R.anim.fast_alpha_in, R.anim.fast_alpha_out);
        } else {
            setContentView(R.layout.activity_login_main);
            ActivityStack.pushActivity(this);
            initViews();
        }
    }

    private void initViews() {
        weixinLayout = (LinearLayout) findViewById(R.id.weixin_login_ll);
        qqLayout = (LinearLayout) findViewById(R.id.qq_login_ll);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_login_ll);

        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);

        // The agreement text shares this activity's onClick and is routed to openAgreement by its
        // id.
        findViewById(R.id.text_loginmain_agreement).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_loginmain_agreement:
                openAgreement();
                break;

            case R.id.qq_login_ll:
                // A click that UiUtil.isRepeatClick reports as repeated is ignored, and without a
                // network only a toast is shown.
                if (!UiUtil.isRepeatClick()) {
                    if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                        // QQ login goes through ShareSDK's QQ platform. A loading dialog is shown
                        // first, which the WeChat path does not do.
                        LoadingDialogHelper.getInstance().show(LoginMainActivity.this, "", true, true, null, null);
                        Platform qq = ShareSDK.getPlatform(LoginMainActivity.this,
                                QQ.NAME);
                        qq.setPlatformActionListener(new QqLoginHelper(LoginMainActivity.this, loginListener));
                        qq.SSOSetting(false);
                        ShareSDK.removeCookieOnAuthorize(true);
                        qq.authorize();
                        // The event is reported only after authorize has been started, so an
                        // offline tap records nothing.
                        EventTracker.reportEvent(this, null, 87);
                    } else {
                        ToastUtil.showToast(LoginMainActivity.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
                    }
                }
                break;

            case R.id.weixin_login_ll:
                if (!UiUtil.isRepeatClick()) {
                    // If the com.tencent.mm package is not installed, a non-cancelable notice is
                    // shown instead, and its only button dismisses it.
                    if (AppUtil.isPackageInstalled("com.tencent.mm")) {
                        if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                            Platform wechat = ShareSDK.getPlatform(LoginMainActivity.this, Wechat.NAME);
                            wechat.setPlatformActionListener(new WeChatLoginHelper(LoginMainActivity.this, loginListener));
                            wechat.authorize();
                            EventTracker.reportEvent(this, null, 88);
                        } else {
                            ToastUtil.showToast(LoginMainActivity.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
                        }
                    } else {
                        new NormalDialog.Builder(LoginMainActivity.this)
                                .setTitle("提示")
                                .setMessage("无法使用微信登录，请确保您已经安装微信客户端。", 3)
                                .setPositiveButton("好的", new DismissDialogListener(LoginMainActivity.this))
                                .setCancelable(false).create().show();

                    }
                }
                break;

            case R.id.phone_login_ll:
                // Opens ActivityLogin for phone login and reports event id 85 each time the row is
                // tapped.
                Intent intent = new Intent(LoginMainActivity.this, ActivityLogin.class);
                startActivity(intent);
                EventTracker.reportEvent(this, null, 85);
                break;

            default:
                break;
        }
    }

    private void openAgreement() {
        Intent intent = new Intent(LoginMainActivity.this, ActivityLoginAgreementH5Show.class);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume, so analytics tracks each visible period.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart to the pushActivity call made in onCreate when the layout is shown.
        ActivityStack.finishActivity(this);
    }
}
