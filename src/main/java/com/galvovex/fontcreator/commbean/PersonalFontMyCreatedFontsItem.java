/*
 * Holds one of the user's created fonts as private fields behind getter and setter pairs. Unlike
 * FontLibDetailInfoTop it carries an images list and a data_url. Counts, widths and date stay as
 * unparsed strings.
 */
package com.galvovex.fontcreator.commbean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PersonalFontMyCreatedFontsItem {

    private String mode;
    private String want_count;
    private String contour_url;
    /**
     * Null until setImages is called.
     */
    private ArrayList<String> images;
    private String ziku_name;
    private String style_name;
    private String ziku_id;
    private String user_name;
    private String date;
    /**
     * Counts are text: callers must parse them and handle null or non-numeric values.
     */
    private String download_count;
    private String complete_count;
    private String ttf_url;
    private String data_url;
    private String brush_width;
    private String brush_type;
    private String late_data;
    private String zip_url;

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

    /**
     * Returns the stored list itself, so edits made through it change this item.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Keeps the passed reference and does not copy the list.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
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

    /**
     * Returns the date text exactly as it was set.
     */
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

    /**
     * May be null or non-numeric, because no check is made when it is set.
     */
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

    /**
     * Returns data_url, a field FontLibDetailInfoTop does not carry.
     */
    public String getData_url() {
        return data_url;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }
}
