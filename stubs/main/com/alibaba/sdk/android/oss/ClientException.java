/*
 * Stand-in for the Aliyun OSS Android SDK: the error of the client side (missing local file,
 * no credentials, a canceled task), handed to OSSCompletedCallback.onFailure.
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
