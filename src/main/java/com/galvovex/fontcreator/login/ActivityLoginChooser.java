/*
 * Entry screen for signing in. On creation it applies the push-message setting from FontConfig,
 * then either sends a user who is already signed in straight to ActivityMain or shows the login
 * choices. Clicks start WeChat or QZone authorization through ShareSDK, or open the
 * phone-verification or font-writer login screens. Both platform helpers report back through the
 * shared ChooserLoginListener, which finishes this screen and opens the main screen on success.
 * The activity registers itself in ActivityStack only when it shows its layout.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.NormalDialog;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.AppUtil;
import com.galvovex.fontcreator.util.NetworkUtils;
import com.galvovex.fontcreator.util.UiUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class ActivityLoginChooser extends Activity implements View.OnClickListener {

    /**
     * Registration callback given to the push agent when pushes are enabled. Once the device is
     * registered, it links the signed-in user id as a push alias.
     */
    public IUmengRegisterCallback pushCallback = new ChooserPushCallback(this);

    /**
     * One listener is shared by both platform login helpers, so WeChat and QZone outcomes end the
     * same way: a toast, and on success a jump to ActivityMain.
     */
    private LoginListener loginListener = new ChooserLoginListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only honours window features requested before content is set, so this must run
        // before the setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Failures in push or analytics setup are only printed, so the user can still reach the
        // login screen when one of these calls throws.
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

        // A positive user id means an earlier session is still stored, so the layout is never
        // inflated and the screen closes itself. An id of 0 or below falls through to the login
        // choices.
        if (UserSession.getInstance().getUserId() > 0) {
            finish();
            startActivity(new Intent(ActivityLoginChooser.this, ActivityMain.class));
            overridePendingTransition(R.anim.fast_alpha_in, R.anim.fast_alpha_out);
        } else {
            setContentView(R.layout.activity_login);
            // Registering here lets ActivityStack.finishActivitiesOf(ActivityLoginChooser.class),
            // called after a font-writer login succeeds, close this screen as well. The skip-ahead
            // branch above never registers.
            ActivityStack.pushActivity(this);
            initViews();
        }
    }

    private void initViews() {
        findViewById(R.id.b1).setOnClickListener(this);
        findViewById(R.id.b2).setOnClickListener(this);
        findViewById(R.id.b3).setOnClickListener(this);
        findViewById(R.id.b4).setOnClickListener(this);
        // The agreement text gets its own listener rather than this activity, so onClick below
        // never receives its id.
        findViewById(R.id.text_loginmain_agreement).setOnClickListener(new AgreementLinkListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        UiUtil.setMeizuStatusBarDark(this);
        // Paired with MobclickAgent.onPause, so analytics records each period the screen is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_img:
                goBack();
                break;
            case R.id.b2:
                // Each branch checks UiUtil.isRepeatClick first, so a click it reports as repeated
                // starts nothing.
                if (!UiUtil.isRepeatClick()) {
                    if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                        // The loading dialog is shown only on the QZone path. The WeChat branch
                        // below starts authorization without one.
                        LoadingDialogHelper.getInstance().show(ActivityLoginChooser.this, "", true, true, null, null);
                        Platform qq = ShareSDK.getPlatform(ActivityLoginChooser.this,
                                QZone.NAME);
                        // QqLoginHelper receives the platform's authorization results and reports
                        // the outcome to loginListener.
                        qq.setPlatformActionListener(new QqLoginHelper(ActivityLoginChooser.this, loginListener));
                        qq.SSOSetting(false);
                        ShareSDK.removeCookieOnAuthorize(true);
                        qq.authorize();
                    } else {
                        ToastUtil.showToast(ActivityLoginChooser.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
                    }
                }
                break;

            case R.id.b1:
                if (!UiUtil.isRepeatClick()) {
                    // WeChat login is tried only when the package com.tencent.mm is installed.
                    // Otherwise a non-cancelable notice appears, and its single button just
                    // dismisses it.
                    if (AppUtil.isPackageInstalled("com.tencent.mm")) {
                        // Installation is checked before connectivity, so a user without the
                        // client sees the notice even when offline.
                        if (NetworkUtils.isAnyNetworkConnected(MainApplication.getInstance())) {
                            Platform wechat = ShareSDK.getPlatform(ActivityLoginChooser.this, Wechat.NAME);
                            wechat.setPlatformActionListener(new WeChatLoginHelper(ActivityLoginChooser.this, loginListener));
                            wechat.authorize();
                        } else {
                            ToastUtil.showToast(ActivityLoginChooser.this, R.string.network_bad, ToastUtil.LENGTH_LONG);
                        }
                    } else {
                        new NormalDialog.Builder(ActivityLoginChooser.this)
                                .setTitle("提示")
                                .setMessage("无法使用微信登录，请确保您已经安装微信客户端。", 3)
                                .setPositiveButton("好的", new CancelDialogClickListener(ActivityLoginChooser.this))
                                .setCancelable(false).create().show();

                    }
                }
                break;

            case R.id.b4:
                // 手机验证
                if (!UiUtil.isRepeatClick()) {
                    Intent intent = new Intent(ActivityLoginChooser.this, ActivityVerifyPhoneNum.class);
                    startActivity(intent);
                }
                break;

            case R.id.b3:
                if (!UiUtil.isRepeatClick()) {
                    Intent intent = new Intent(ActivityLoginChooser.this, ActivityLoginFontwriter.class);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Back and goBack both only finish this screen.
     */
    @Override public void onBackPressed(){
        goBack();
    }
    private void goBack() {
        finish();
    }

}
