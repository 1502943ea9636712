/*
 * Pairs a response body with its HTTP status code.
 */
package com.galvovex.fontcreator.commbean;


public class HttpRequestResult {
    public String result;
    public int responseCode;

    /**
     * True only for codes 1 to 399: 200 is ok, while 404 and the unset default 0 are not.
     */
    public boolean isConnectionOk(){
        return responseCode<400&&responseCode>0;
    }
}
