/*
 * Stand-in for the Aliyun OSS Android SDK: a credential provider the app subclasses to hand the
 * client the temporary (STS) token its server issued.
 */
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSFederationCredentialProvider implements OSSCredentialProvider {

    @Override
    public abstract OSSFederationToken getFederationToken();
}
