/*
 * Reports success only when the result string is exactly "0"; a null result gives false, since
 * equals is called on the constant.
 */
package com.galvovex.fontcreator.commbean;

public class CommRequestResponse {
    public String result;

    private static final String RESULT_SUCCESS = "0";
    private static final String RESULT_FAIL = "1";

    public boolean isSuccess() {
        return RESULT_SUCCESS.equals(result);
    }
}
