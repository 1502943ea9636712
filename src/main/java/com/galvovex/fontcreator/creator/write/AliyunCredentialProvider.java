package com.galvovex.fontcreator.creator.write;

import com.a.a.a.a.b.a.d;
import com.a.a.a.a.b.a.e;

class AliyunCredentialProvider extends d {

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

    /**
     * Builds a fresh e from the four stored strings on every call.
     */
    @Override
    public e a() {
        e stsToken = null;
        try {
            stsToken = new e(accessKeyId, accessKeySecret,
                    securityToken, expiration);
        } catch (Exception ex) {
            // If the constructor throws, the trace is printed and null is returned, so callers
            // must accept null.
            ex.printStackTrace();
        }
        return stsToken;
    }
}
