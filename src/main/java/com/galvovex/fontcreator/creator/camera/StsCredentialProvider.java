/*
 * Credential provider for the OSS client built in TokenRunnable. It holds the decoded key id, key
 * secret, security token and expiration, and returns them as a federation token each time the SDK
 * asks. The values are fixed at construction, so new credentials need a new provider.
 */
package com.galvovex.fontcreator.creator.camera;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

class StsCredentialProvider extends OSSFederationCredentialProvider {

    final TokenRunnable tokenRunnable;
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;
    final String expiration;

    StsCredentialProvider(TokenRunnable tokenRunnable, String accessKeyId, String accessKeySecret, String securityToken,
                          String expiration) {
        this.tokenRunnable = tokenRunnable;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        OSSFederationToken token = null;
        try {
            // Any exception from the token constructor is printed and null is returned to the SDK
            // instead.
            token = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

}
