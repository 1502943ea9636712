/*
 * Public fields for one message, mixing int ids and codes with string names, URLs and date. Int
 * fields that are never set read as 0.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class MessageListItem {

    public int info_id;
    public int detail_id;
    public int ziku_id;
    public String font_name;
    public int type;
    public int level;
    public String pic_url;
    public int feed_state;
    public String user_id;
    public String user_name;
    public String ttf_url;
    public String s_text;
    public String user_img_url;
    public String date;
    public int parent_id;

}
