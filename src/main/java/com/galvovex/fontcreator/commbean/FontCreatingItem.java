/*
 * Describes one font in progress: its id, name, style, owner, date, step, counts, brush settings,
 * zoom and several URLs. Every field is private and reached through its own getter/setter pair,
 * which returns or stores the value as given without checks. Only method is an int, compared
 * against the two constants below; everything else, counts and widths included, is kept as a
 * string for callers to parse.
 */
package com.galvovex.fontcreator.commbean;

public class FontCreatingItem {

    //1.拍照
    //0.手写
    public final static int METHORD_WRITE = 0;
    public final static int METHORD_PHOTO = 1;

    private String ziku_pic;
    private String zoom;
    /**
     * An int field starts at 0, so an item whose method was never set reads as METHORD_WRITE
     * rather than as unknown.
     */
    private int method;
    private String mode;
    /**
     * step is free text; nothing here limits it to a set of stages.
     */
    private String step;//步骤
    /**
     * Counts are strings: a value such as "120" must be parsed before any arithmetic, and an unset
     * one is null, which Integer.parseInt rejects with NumberFormatException.
     */
    private String want_count;
    private String contour_url;
    private String ziku_name;
    private String style_name;
    private String ziku_id;
    private String user_name;
    private String date;
    private String download_count;
    private String complete_count;
    private String ttf_url;
    /**
     * Brush width and type are stored as text with no range or format check here.
     */
    private String brush_width;
    private String brush_type;
    private String late_data;
    private String zip_url;
    private String data_url;
    private String smallpicurl;

    /**
     * zoom is a string too; converting it to a scale factor is left to the caller.
     */
    public String getZoom() {
        return zoom;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public String getSmallpicurl() {
        return smallpicurl;
    }

    public void setSmallpicurl(String smallpicurl) {
        this.smallpicurl = smallpicurl;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getZiku_pic() {
        return ziku_pic;
    }

    public void setZiku_pic(String ziku_pic) {
        this.ziku_pic = ziku_pic;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Accepts any int, not just METHORD_WRITE or METHORD_PHOTO, so a caller that branches on the
     * two constants needs its own fallback.
     */
    public void setMethod(int method) {
        this.method = method;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getWant_count() {
        return want_count;
    }

    public void setWant_count(String want_count) {
        this.want_count = want_count;
    }

    public String getContour_url() {
        return contour_url;
    }

    public void setContour_url(String contour_url) {
        this.contour_url = contour_url;
    }

    public String getZiku_name() {
        return ziku_name;
    }

    public void setZiku_name(String ziku_name) {
        this.ziku_name = ziku_name;
    }

    public String getStyle_name() {
        return style_name;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public String getZiku_id() {
        return ziku_id;
    }

    public void setZiku_id(String ziku_id) {
        this.ziku_id = ziku_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDownload_count() {
        return download_count;
    }

    public void setDownload_count(String download_count) {
        this.download_count = download_count;
    }

    public String getComplete_count() {
        return complete_count;
    }

    public void setComplete_count(String complete_count) {
        this.complete_count = complete_count;
    }

    public String getTtf_url() {
        return ttf_url;
    }

    public void setTtf_url(String ttf_url) {
        this.ttf_url = ttf_url;
    }

    public String getBrush_width() {
        return brush_width;
    }

    public void setBrush_width(String brush_width) {
        this.brush_width = brush_width;
    }

    public String getBrush_type() {
        return brush_type;
    }

    public void setBrush_type(String brush_type) {
        this.brush_type = brush_type;
    }

    public String getLate_data() {
        return late_data;
    }

    public void setLate_data(String late_data) {
        this.late_data = late_data;
    }

    public String getZip_url() {
        return zip_url;
    }

    public void setZip_url(String zip_url) {
        this.zip_url = zip_url;
    }

    public String getData_url() {
        return data_url;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }
}
