/*
 * Drives QQ authorization through the ShareSDK PlatformActionListener callbacks and turns a
 * completed authorization into a server-side third-party login. Each SDK callback is repackaged as
 * a Message and sent to a Handler created in the constructor, so handleMessage runs on the thread
 * that built the helper. On completion it reads the platform's stored account data and calls
 * checkThirdAccountLogin with QqLoginCallback. The chain of callback and task objects later calls
 * notifySuccess or notifyFailure, which close the loading dialog and inform the LoginListener.
 */
package com.galvovex.fontcreator.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.commview.LoadingDialogHelper;
import com.galvovex.fontcreator.login.platform.PlatformActionHandler;

import java.util.HashMap;

/**
 * QQ登录工具类
 */

public class QqLoginHelper implements Handler.Callback, PlatformActionListener, Runnable {

    /**
     * Created with this helper as its owner, so the callback chain can reach activity and the
     * notify methods.
     */
    private LoginCallback callback = new QqLoginCallback(this);

     private LoginListener listener;
    Activity activity;
    private Handler handler;

    private String token;
    private String userId;
    private String userName;
    private String userIcon;

    public QqLoginHelper(Activity activity, LoginListener listener) {
        this.listener = listener;
        this.activity = activity;

        // The Handler binds to the constructing thread's Looper, so the constructor must run on a
        // thread that has one, such as the main thread.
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
        // arg1 encodes the outcome for handleMessage: 1 complete, 2 error, 3 cancel. arg2 carries
        // the SDK action code.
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

                text = " qq_id=" + userId + "   qq_name=" + userName + "  qq_icon="
                        + userIcon;
                Logger.log("", "" + text);

                // Account type "1" is sent with an empty extra field, whereas the WeChat helper
                // passes "2" and the unionid.
                LogicLogin.getInstance().checkThirdAccountLogin("1", userId, userName, userIcon, "", callback);

                break;
            }
            //失败
            case 2: {
                text = plat.getName() + " caught error";

                LoadingDialogHelper.getInstance().dismiss();
                break;
            }
            //取消
            case 3: {
                text = plat.getName() + " authorization canceled";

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
