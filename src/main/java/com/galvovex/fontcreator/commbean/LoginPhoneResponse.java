/*
 * Plain public holder for a phone login reply. Even flag-like values such as is_new are kept as
 * strings.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class LoginPhoneResponse {
    public String code;
    public String user_id;
    public String user_img_url;
    public String is_new;
    public String is_phone_reg;
    public String user_name;
    public String msg;
    public String login_name;
}
