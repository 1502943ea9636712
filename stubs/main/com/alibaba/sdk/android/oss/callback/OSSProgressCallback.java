/*
 * Stand-in for the Aliyun OSS Android SDK: the progress callback of an upload (bytes sent so far
 * and in all), called on the client's worker thread.
 */
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {

    void onProgress(T request, long currentSize, long totalSize);
}
