/*
 * Holds a binding reply's code and message; msg has no setter, so only the code can be changed.
 */
package com.galvovex.fontcreator.commbean;

/**
 * Reply whose code 0 means success; negative codes name the failure.
 */
@SuppressWarnings("unused")
public class PhoneBindingResponse {

    private int code;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
