/*
 * Stand-in for the Aliyun OSS Android SDK: the handle of a running asynchronous request. cancel()
 * stops the upload at its next chunk; the request then fails through onFailure.
 */
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask<T> {
    private volatile boolean canceled;

    /**
     * Only sets the flag that isCanceled reads; the SDK's task handle also has waitUntilFinished
     * and getResult, which this stub lacks.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
