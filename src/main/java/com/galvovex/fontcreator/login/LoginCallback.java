package com.galvovex.fontcreator.login;

import com.galvovex.fontcreator.commbean.FullInfoBean;
import com.galvovex.fontcreator.commbean.LoginPhoneResponse;
import com.galvovex.fontcreator.commbean.LoginResponse;
import com.galvovex.fontcreator.commbean.LoginThirdResponse;
import com.galvovex.fontcreator.commbean.LoginUpdatePersonalInfoResponse;
import com.galvovex.fontcreator.commbean.PhoneBindingResponse;
import com.galvovex.fontcreator.commbean.PhoneRegisterResponse;

/**
 * 登录相关请求的回调，默认实现为空
 */
public class LoginCallback {
    /**
     * 账号登录结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onLogin(boolean isSuccess, LoginResponse data) {

    }

    /**
     * 第三方平台登录结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onThirdPartyLogin(boolean isSuccess, LoginThirdResponse data) {

    }

    /**
     * 手机号登录结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onPhoneLogin(boolean isSuccess, LoginPhoneResponse data) {

    }

    /**
     * 更新个人信息结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onUpdatePersonalInfo(boolean isSuccess, LoginUpdatePersonalInfoResponse data) {

    }

    /**
     * 注册结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onRegister(boolean isSuccess, PhoneRegisterResponse data) {

    }

    /**
     * 手机号设置新密码结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onPhoneBinding(boolean isSuccess, PhoneBindingResponse data) {

    }

    /**
     * 加密登录结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onPhoneRegister(boolean isSuccess, PhoneRegisterResponse data) {

    }

    /**
     * 手机号校验结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onPhoneCheck(boolean isSuccess, PhoneRegisterResponse data) {

    }

    /**
     * 手机号绑定提交结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onBindingSubmit(boolean isSuccess, PhoneBindingResponse data) {

    }
    /**
     * 完善资料校验结果
     * @param isSuccess 服务器连接是否成功
     * @param data 返回数据
     */
    public void onFullInfo(boolean isSuccess, FullInfoBean data) {

    }
}
