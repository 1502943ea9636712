package com.galvovex.fontcreator.creator.write;

import com.a.a.a.a.b.a.d;
import com.a.a.a.a.b.a.e;

/**
 * Hands the unwrapped temporary credentials to the client on each request for them.
 */
final class CredentialProvider extends d {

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
    public e a() {
        e federationToken = null;
        try {
            federationToken = new e(accessKeyId, accessKeySecret, securityToken, expiration);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return federationToken;
    }
}
