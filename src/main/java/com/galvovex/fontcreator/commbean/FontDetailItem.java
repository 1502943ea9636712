/*
 * Serializable record of one font in a font list, with each private field passed through untouched
 * by its getter and setter. Unlike the other font beans here, the id, parent and feedback values
 * are ints and the date is a long.
 */
package com.galvovex.fontcreator.commbean;

import java.io.Serializable;

/**
 *      # + OBJECT   zikulist             //数组
 #       # + NUMBER   -   ziku_id         //字库id
 #       # + STRING   -   ziku_state      //字库状态为1是否有ttf（此处暂时没用）,0表示为草稿
 #       # + STRING   -   ziku_name       //字库名称
 #       # + STRING   -   ttfurl          //ttf文件下载地址
 #       # + NUMBER   -   parent_id       //向下兼容用（此处暂时没用）
 #       # + NUMBER   -   feed_state      //反馈状态（从此字库反馈的新字库才有值，其余为0）（此处暂时没用）
 #*/

public class FontDetailItem implements Serializable {

    private int ziku_id;
    private String ziku_state;
    private String ziku_name;
    private  String ttfurl;
    private int parent_id;
    private int feed_state;
    /**
     * date has no entry in the field list above; an unset value reads 0.
     */
    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getZiku_id() {
        return ziku_id;
    }

    public void setZiku_id(int ziku_id) {
        this.ziku_id = ziku_id;
    }

    public String getZiku_state() {
        return ziku_state;
    }

    public void setZiku_state(String ziku_state) {
        this.ziku_state = ziku_state;
    }

    public String getZiku_name() {
        return ziku_name;
    }

    public void setZiku_name(String ziku_name) {
        this.ziku_name = ziku_name;
    }

    public String getTtfurl() {
        return ttfurl;
    }

    public void setTtfurl(String ttfurl) {
        this.ttfurl = ttfurl;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getFeed_state() {
        return feed_state;
    }

    public void setFeed_state(int feed_state) {
        this.feed_state = feed_state;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not; a null name prints as 'null',
        // e.g. FontDetailItem{ziku_id=5, ziku_state='0', ziku_name='null', ...}.
        return "FontDetailItem{" +
                "ziku_id=" + ziku_id +
                ", ziku_state='" + ziku_state + '\'' +
                ", ziku_name='" + ziku_name + '\'' +
                ", ttfurl='" + ttfurl + '\'' +
                ", parent_id=" + parent_id +
                ", feed_state=" + feed_state +
                ", date=" + date +
                '}';
    }
}
