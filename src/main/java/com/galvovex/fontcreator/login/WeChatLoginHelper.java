/*
 * Drives WeChat authorization through ShareSDK's PlatformActionListener callbacks and, once
 * authorized, logs into the server with the WeChat unionid. SDK callbacks are repackaged as
 * Messages for a Handler built in the constructor, so handleMessage runs on the constructing
 * thread. On completion it reads the account fields and uses Gson to parse the exported platform
 * data into WeChatExtra. With a unionid it calls checkThirdAccountLogin with WeChatLoginCallback;
 * without one it toasts the collected data and closes the loading dialog. The callback chain ends
 * in notifySuccess or notifyFailure.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commbean.WeChatExtra;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.login.platform.PlatformActionHandler;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 微信登录工具类
 */

public class WeChatLoginHelper implements Handler.Callback, PlatformActionListener, Runnable {

    /**
     * Built with this helper as its owner, so later tasks can reach activity and the notify
     * methods.
     */
    private LoginCallback callback = new WeChatLoginCallback(this);

    private LoginListener listener;
    Activity activity;
    private Handler handler;

    private String token;
    private String userId;
    private String userName;
    private String userIcon;
    private String exportedData;

    public WeChatLoginHelper(Activity activity, LoginListener listener) {
        this.listener = listener;
        this.activity = activity;

        // The constructing thread must have a Looper, and that thread then receives every
        // handleMessage call.
        handler = new Handler(this);
        handler.post(this);
    }

    @Override
    public void run() {
    }

    @Override
    public void onComplete(Platform arg0, int arg1,
                           HashMap<String, Object> arg2) {
        Message msg = new Message();
        // For handleMessage, 1 marks completion, 3 cancel and 2 error; arg2 is the SDK action code
        // handed to PlatformActionHandler.
        msg.arg1 = 1;
        msg.arg2 = arg1;
        msg.obj = arg0;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = arg1;
        msg.obj = arg0;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = arg1;
        msg.obj = arg0;
        handler.sendMessage(msg);
        ((Throwable) arg2).printStackTrace();
    }

    @Override
    public boolean handleMessage(Message arg0) {
        Platform plat = (Platform) arg0.obj;
        PlatformActionHandler.handle(arg0.arg2);
        String text;

        switch (arg0.arg1) {
            //成功
            case 1: {
                token = plat.getDb().getToken();
                userId = plat.getDb().getUserId();
                userName = plat.getDb().getUserName();
                userIcon = plat.getDb().getUserIcon();
                exportedData = plat.getDb().exportData();

                text = " weixin_id=" + userId + "   weixin_name=" + userName + "  weixin_icon="
                        + userIcon + "/r/n" + exportedData;
                Logger.log("", " weixin_id=" + userId + "   weixin_name=" + userName + "  weixin_icon="
                        + userIcon);

                // A Gson parse error is printed and leaves extra null, which leads to the toast
                // branch rather than a login.
                String ex = plat.getDb().exportData();
                WeChatExtra extra = null;
                try {
                    extra = new Gson().fromJson("" + ex, WeChatExtra.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Account type "2" is used, and the unionid is sent as the extra argument that the
                // QQ helper leaves empty.
                if (extra != null && !TextUtils.isEmpty(extra.unionid)) {
                    LogicLogin.getInstance().checkThirdAccountLogin("2", userId, userName, userIcon, extra.unionid, callback);
                } else {
                    ToastUtil.showToast(activity, "" + text, ToastUtil.LENGTH_SHORT);
                    LoadingDialogHelper.getInstance().dismiss();
                }
                break;
            }
            //失败
            case 2: {
                // Error and cancel only show a toast and close the dialog; the LoginListener is
                // not told.
                text = "" + "微信授权失败";
                ToastUtil.showToast(activity, "" + text, ToastUtil.LENGTH_SHORT);
                LoadingDialogHelper.getInstance().dismiss();
                break;
            }
            //取消
            case 3: {
                text = "" + "微信授权取消";
                ToastUtil.showToast(activity, "" + text, ToastUtil.LENGTH_SHORT);
                LoadingDialogHelper.getInstance().dismiss();
                break;
            }
            default:
                break;
        }

        return false;
    }

    final void notifySuccess() {
        LoadingDialogHelper.getInstance().dismiss();
        if (listener!=null){
            listener.onLoginSuccess();
        }

    }

    final void notifyFailure() {
        LoadingDialogHelper.getInstance().dismiss();
        if (listener!=null){
            listener.onLoginFailure();
        }
    }
}
