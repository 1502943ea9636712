/*
 * Pins the rules server replies are judged by: a reply succeeds only when its result is the string
 * "0", and a connection counts as good for codes 200 and 304 but not 404.
 */
package com.galvovex.fontcreator.commbean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The success rules the server replies are judged by. */
public class ReplyRulesTest {

    @Test
    public void onlyResultZeroIsSuccess() {
        CommRequestResponse reply = new CommRequestResponse();
        reply.result = "0";
        assertTrue(reply.isSuccess());
        reply.result = "1";
        assertFalse(reply.isSuccess());
        reply.result = null;
        assertFalse(reply.isSuccess());
    }

    @Test
    public void connectionIsOkBelow400Only() {
        HttpRequestResult result = new HttpRequestResult();
        // A fresh result, before any response code is set, is not yet a good connection.
        assertFalse(result.isConnectionOk());
        result.responseCode = 200;
        assertTrue(result.isConnectionOk());
        result.responseCode = 304;
        assertTrue(result.isConnectionOk());
        result.responseCode = 404;
        assertFalse(result.isConnectionOk());
    }
}
