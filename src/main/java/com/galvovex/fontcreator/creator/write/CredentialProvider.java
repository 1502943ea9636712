/*
 * Supplies the OSS client with a federation token built from credentials that TokenFetchTask has
 * already decoded. Each call to getFederationToken builds a fresh token from the same four stored
 * values, so the provider never changes them itself.
 */
package com.galvovex.fontcreator.creator.write;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

final class CredentialProvider extends OSSFederationCredentialProvider {

    final TokenFetchTask owner;
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;
    final String expiration;

    CredentialProvider(TokenFetchTask owner, String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.owner = owner;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // If the token constructor throws, the stack trace is printed and null is returned to the
        // OSS client.
        OSSFederationToken federationToken = null;
        try {
            federationToken = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return federationToken;
    }
}
