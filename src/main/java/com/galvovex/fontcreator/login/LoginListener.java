/*
 * Lets the QQ and WeChat login helpers report the final login success or failure.
 */
package com.galvovex.fontcreator.login;

/**
 * 第三方登录回调接口
 */

public interface LoginListener {
    void onLoginSuccess();
    void onLoginFailure();
}
