/*
 * Stand-in for the Aliyun OSS Android SDK: the answer to a finished upload in parts.
 */
package com.alibaba.sdk.android.oss.model;

public class ResumableUploadResult {
    private final String eTag;
    private final String requestId;

    public ResumableUploadResult(String eTag, String requestId) {
        this.eTag = eTag;
        this.requestId = requestId;
    }

    public String getETag() {
        return eTag;
    }

    public String getRequestId() {
        return requestId;
    }
}
