/*
 * Holds a sign-up or sign-in reply: its code, message and a LoginResponse payload. msg has no
 * accessor at all.
 */
package com.galvovex.fontcreator.commbean;

/**
 * Reply of a phone sign-up or sign-in: code 0 means success and data then holds the user id.
 */
@SuppressWarnings("unused")
public class PhoneRegisterResponse {

    private int code;

    private String msg;

    private LoginResponse data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LoginResponse getData() {
        return data;
    }

    public void setData(LoginResponse data) {
        this.data = data;
    }
}
