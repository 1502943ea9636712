/*
 * Stand-in for the Aliyun OSS Android SDK: a temporary (STS) credential, access key id, secret,
 * security token and expiration time as the app's server sent them.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;
    private final String expiration;

    public OSSFederationToken(String accessKeyId, String accessKeySecret, String securityToken,
                              String expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    /**
     * Gives the expiration string back unchanged; the SDK's getExpiration returns a long.
     */
    public String getExpiration() {
        return expiration;
    }
}
