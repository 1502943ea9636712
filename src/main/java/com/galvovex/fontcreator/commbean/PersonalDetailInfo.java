/*
 * Public holder for a user's profile fields and bind state, with code constants beside them.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class PersonalDetailInfo {
    /**
     * The gender codes are strings, matching the string type of user_gender.
     */
    public static final String MAIL = "0";
    public static final String FEMAIL = "1";
    /**
     * The bind codes are ints, matching is_bind. An unset is_bind is 0, which equals IS_BINDED.
     */
    public static final int IS_BINDED = 0;
    public static final int IS_UNBINDED = 1;

    public int is_bind;
    public String user_id;
    public String user_img_url;
    public String login_name;
    public String user_name;
    public String true_name;
    public String user_gender;
    public String user_sign;
    public String user_phone;
    public String user_address;
    public String user_email;
}
