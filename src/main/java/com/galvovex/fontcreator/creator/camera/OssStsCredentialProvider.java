/*
 * Supplies the OSS client with the fixed temporary credentials decoded by
 * AliyunTokenResultRunnable. Each getFederationToken call builds a fresh OSSFederationToken from
 * the same final id, secret, token and expiration, so the credentials do not refresh on their own.
 */
package com.galvovex.fontcreator.creator.camera;

class OssStsCredentialProvider extends com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider {
    final AliyunTokenResultRunnable owner;
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;
    final String expiration;

    OssStsCredentialProvider(final AliyunTokenResultRunnable runnable, final String s, final String s2, final String s3, final String s4) {
        super();
        this.owner = runnable;
        this.accessKeyId = s;
        this.accessKeySecret = s2;
        this.securityToken = s3;
        this.expiration = s4;
    }

    @Override
    public com.alibaba.sdk.android.oss.common.auth.OSSFederationToken getFederationToken() {
        com.alibaba.sdk.android.oss.common.auth.OSSFederationToken token;
        try {
            token = new com.alibaba.sdk.android.oss.common.auth.OSSFederationToken(this.accessKeyId, this.accessKeySecret, this.securityToken, this.expiration);
        }
        catch(Exception e) {
            token = null;
            e.printStackTrace();
        }

        return token;
    }
}
