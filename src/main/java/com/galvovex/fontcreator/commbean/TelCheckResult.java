/*
 * Interprets a phone check reply through its string result code.
 */
package com.galvovex.fontcreator.commbean;

public class TelCheckResult {

    public String result;

    /**
     * The ""+ turns null into "null", so a missing result makes both bind checks false.
     */
    public boolean isNotBinded(){
        return (""+result).equals("1");
    }

    public boolean isBinded(){
        return (""+result).equals("0");
    }

    /**
     * Maps "2" and "3" to specific messages. Any other code, including "0", "1" and null, gets the
     * generic message.
     */
    public String getErrorInfo(){
        if((""+result).equals("2")){
            return "手机号有误";
        }
        else if((""+result).equals("3")){
            return "操作失败，服务器异常";
        }
        else
        return "未知错误";
    }
}
