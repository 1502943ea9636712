/*
 * Public fields for one font update entry, with getShowContent turning them into a one-line
 * summary.
 */
package com.galvovex.fontcreator.commbean;

import com.galvovex.fontcreator.util.TimeUtil;

@SuppressWarnings("unused")
public class FontUpdateInfoListItem {

    public FontUpdateInfoListItem() {
    }

    public FontUpdateInfoListItem(String ziku_id, String user_name, String ziku_name) {
        this.ziku_id = ziku_id;
        this.user_name = user_name;
        this.ziku_name = ziku_name;
    }

    public String ziku_pic;
    public String ziku_id;
    public String user_name;
    public String ziku_name;
    public String date;
    public String complete_count;
    public String user_id;
    public String brush_type;
    public String brush_width;
    public String late_data;
    public String zip_url;
    public String contour_url;

    /**
     * With a non-empty date, parses it as a long and returns ziku_name, four spaces, TimeUtil's
     * relative time and "更新". If parsing or formatting throws, for example on date "abc", the
     * trace is printed and the code falls through to user_name + "更新了" + ziku_name. That same
     * fallback is used when date is null or "". Null names print as "null".
     */
    public String getShowContent() {

        if (date != null && !date.equals("")) {
            try {
                return ziku_name + "    " + TimeUtil.formatRelativeTime(Long.parseLong("" + date)) + "更新";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user_name + "更新了" + ziku_name;
    }
}
