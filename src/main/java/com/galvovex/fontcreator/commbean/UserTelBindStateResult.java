/*
 * Interprets a bind-state reply through its string result code, in the same way as TelCheckResult.
 */
package com.galvovex.fontcreator.commbean;

public class UserTelBindStateResult {
    public String result;

    /**
     * "1" means not bound and "0" means bound. Null becomes "null" and matches neither.
     */
    public boolean isNotBinded(){
        return (""+result).equals("1");
    }

    public boolean isBinded(){
        return (""+result).equals("0");
    }

    /**
     * The message for "2" concerns the userid. Codes other than "2" and "3" get the generic
     * message.
     */
    public String getErrorInfo(){
        if((""+result).equals("2")){
            return "userid有误";
        }
        else if((""+result).equals("3")){
            return "操作失败，服务器异常";
        }
        else
            return "未知错误";
    }
}
