/*
 * Public string fields for one font list entry, plus an images list of strings that stays null
 * unless it is assigned.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

@SuppressWarnings("unused")
public class FontListItem {
    public String ziku_id;
    public String user_name;
    public String user_img_url;
    public String ziku_name;
    public String date;
    public String complete_count;
    public String user_id;
    public String brush_type;
    public String brush_width;
    public String late_data;
    public String method;
    public List<String> images;
    public String zip_url;
    public String contour_url;
    public String ziku_pic;
}
