/*
 * Supplies the Aliyun OSS SDK with a federation token built from the key id, secret, security
 * token and expiration that TokenResultTask decoded. The values are final, so fresh credentials
 * need a new provider.
 */
package com.galvovex.fontcreator.upload;

class OssCredentials extends com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider {
    final TokenResultTask TokenResultTask_this;
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;
    final String expiration;

    OssCredentials(TokenResultTask task, String str, String str2, String str3, String str4) {
        TokenResultTask_this = task;
        accessKeyId = str;
        accessKeySecret = str2;
        securityToken = str3;
        expiration = str4;

    }

    @Override
    public com.alibaba.sdk.android.oss.common.auth.OSSFederationToken getFederationToken() {
        com.alibaba.sdk.android.oss.common.auth.OSSFederationToken credit = null;
        // If the token constructor throws, the stack trace is printed and null is returned to the
        // SDK.
        try {
            credit = new com.alibaba.sdk.android.oss.common.auth.OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return credit;
    }
}
