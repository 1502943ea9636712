/*
 * Public profile statistics for one user. The int counts default to 0 and is_friend to false when
 * unset. register_date is kept as text.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class PersonalInfo {

    public int collect_count;

    public int copies_count;

    public int be_collected_count;

    public String user_name;

    public String user_img_s_url;

    public int followers_count;

    public String user_id;

    public String user_img_url;

    public String user_sign;

    public boolean is_friend;

    public int be_copied_count;

    public String register_date;

    public int friends_count;

    public int books_count;

    public int be_shared_count;

    public int collected_copy_count;

    public int copy_be_collected_count;
}
