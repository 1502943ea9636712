/*
 * Holds one download record, set and read through plain accessors; nothing here computes or checks
 * a value. current_size against total_size gives the download's progress; both are int byte
 * counts, so they hold sizes only up to Integer.MAX_VALUE. state is stored as given.
 */
package com.galvovex.fontcreator.commbean;

/**
 * One row of the font package download table: who downloads which font to where, its state and
 * sizes in bytes. method is the font's making method (0 handwritten).
 */
@SuppressWarnings("unused")
public class GRZK_Download_Info {

    private int user_id;
    private int font_id;
    private String path;
    private String date;
    private int state;
    private int total_size;
    private int current_size;
    /**
     * Public and read or written directly; it has no getter or setter.
     */
    public int method;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getFont_id() {
        return font_id;
    }

    public void setFont_id(int font_id) {
        this.font_id = font_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTotal_size() {
        return total_size;
    }

    public void setTotal_size(int total_size) {
        this.total_size = total_size;
    }

    public int getCurrent_size() {
        return current_size;
    }

    public void setCurrent_size(int current_size) {
        this.current_size = current_size;
    }
}
