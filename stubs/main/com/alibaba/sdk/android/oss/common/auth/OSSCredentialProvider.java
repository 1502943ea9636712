/*
 * Stand-in for the Aliyun OSS Android SDK: what gives the client its credentials.
 */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * getFederationToken declares no checked exception in this stub, unlike the SDK, where it throws
 * ClientException.
 */
public interface OSSCredentialProvider {

    OSSFederationToken getFederationToken();
}
