/*
 * Public fields for one TTF download entry; unset ints read 0 and unset strings null.
 */
package com.galvovex.fontcreator.commbean;

public class DownloadTTFUrl {
    public int parent_id;
    public int feed_state;
    public String date;
    public String ttfurl;
}
