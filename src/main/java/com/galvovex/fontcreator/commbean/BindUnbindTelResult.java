/*
 * Reads a string result code from a phone bind or unbind reply: "0" is success, "6" is already
 * bound, and getErrorInfo turns codes into messages.
 */
package com.galvovex.fontcreator.commbean;

public class BindUnbindTelResult {
    public String result;

    public boolean isSuccess() {
        // Prefixing "" makes a null result compare as "null", so null gives false or the
        // unknown-error text rather than an exception.
        return (""+result).equals("0");
    }

    public boolean isBindedByOthers() {
        return (""+result).equals("6");
    }

    public String getErrorInfo() {
        if (("" + result).equals("1")) {
            return "操作失败";
        } else if (("" + result).equals("2")) {
            return "操作失败，传值错误";
        } else if (("" + result).equals("3")) {
            return "操作失败，传值错误";
        } else if (("" + result).equals("4")) {
            return "操作失败，传值错误";
        } else if (("" + result).equals("5")) {
            return "操作失败，服务器异常";
        } else if (("" + result).equals("6")) {
            return "手机号已被绑定";
        } else {
            return "未知错误";
        }
    }
}
