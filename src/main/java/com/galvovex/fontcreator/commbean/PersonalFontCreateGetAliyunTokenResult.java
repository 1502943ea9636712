/*
 * Holds the credential, endpoint, bucket and expiration strings. Field names are capitalised and
 * kept exactly as written.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class PersonalFontCreateGetAliyunTokenResult {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String EndPoint;
    public String SourceAccessKeyId;
    public String SourceAccessKeySecret;
    public String Bucket;
    public String SecurityToken;
    public String Expiration;
    public String SourceSecurityToken;
}
