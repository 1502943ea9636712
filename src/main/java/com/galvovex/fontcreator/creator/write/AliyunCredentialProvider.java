/*
 * Supplies the OSS client with temporary credentials fixed at construction. Each
 * getFederationToken call builds a new OSSFederationToken from the four stored strings. If that
 * constructor throws, the exception is printed and null is returned.
 */
package com.galvovex.fontcreator.creator.write;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

class AliyunCredentialProvider extends OSSFederationCredentialProvider {

    final AliyunUploadRunnable owner;
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;
    final String expiration;

    AliyunCredentialProvider(AliyunUploadRunnable owner, String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        this.owner = owner;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // Stays null when construction fails, so the caller receives null rather than an
        // exception.
        OSSFederationToken stsToken = null;
        try {
            stsToken = new OSSFederationToken(accessKeyId, accessKeySecret,
                    securityToken, expiration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return stsToken;
    }
}
