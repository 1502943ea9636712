/*
 * Public holder for login token and profile fields. expiresIn and expiresTime are longs that read
 * as 0 when unset.
 */
package com.galvovex.fontcreator.commbean;

public class WeChatExtra{
    public String token;
    public String refresh_token;
    public long expiresIn;
    public long expiresTime;
    public String openid;
    public String unionid;
    public String nickname;
    public String gender;
    public String city;
    public String country;
    public String province;
    public String icon;
    public String weibo;
}
