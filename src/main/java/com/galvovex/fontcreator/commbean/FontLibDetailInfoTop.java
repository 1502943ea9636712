/*
 * Holds one font library entry's details as private string fields behind getter and setter pairs.
 * The only logic is isDeleted, which derives a flag from is_delete. Every count and date is kept
 * as text, so callers must parse and check them themselves.
 */
package com.galvovex.fontcreator.commbean;

public class FontLibDetailInfoTop {

	private String subject_name;
	private String user_id;
	private String is_want;
	private String ziku_pic;
	private String ziku_name;
	/**
	 * Counts are strings with no numeric check, so "abc" is stored as readily as "12".
	 */
	private String complete_count;
	private String download_count;
	private String want_count;
	/**
	 * Read by isDeleted below, which treats only the exact text "0" as not deleted.
	 */
	private String is_delete;
	private String method;
	private String mode;
	private String contour_url;

	private String brush_type;

	private String brush_width;

	private String date;

	private String user_name;

	private String style_name;

	private String late_data;

	private String ziku_id;

	private String ttf_url;

	private String zip_url;

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getContour_url() {
		return contour_url;
	}

	public void setContour_url(String contour_url) {
		this.contour_url = contour_url;
	}

	public String getWant_count() {
		return want_count;
	}

	public void setWant_count(String want_count) {
		this.want_count = want_count;
	}

	/**
	 * Concatenating with "" turns null into "null", so this never throws on a missing value. Only
	 * an exact "0" gives false: "0" is false, while "1", " 0" and null are all true.
	 */
	public boolean isDeleted(){
		return !(""+is_delete).equals("0");
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getIs_want() {
		return is_want;
	}

	public void setIs_want(String is_want) {
		this.is_want = is_want;
	}

	public String getZiku_pic() {
		return ziku_pic;
	}

	public void setZiku_pic(String ziku_pic) {
		this.ziku_pic = ziku_pic;
	}

	public String getZiku_name() {
		return ziku_name;
	}

	public void setZiku_name(String ziku_name) {
		this.ziku_name = ziku_name;
	}

	public String getBrush_type() {
		return brush_type;
	}

	public void setBrush_type(String brush_type) {
		this.brush_type = brush_type;
	}

	public String getBrush_width() {
		return brush_width;
	}

	public void setBrush_width(String brush_width) {
		this.brush_width = brush_width;
	}

	public String getLate_data() {
		return late_data;
	}

	public void setLate_data(String late_data) {
		this.late_data = late_data;
	}

	public String getTtf_url() {
		return ttf_url;
	}

	public void setTtf_url(String ttf_url) {
		this.ttf_url = ttf_url;
	}

	public String getZip_url() {
		return zip_url;
	}

	public void setZip_url(String zip_url) {
		this.zip_url = zip_url;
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
	 * Returns the raw text as set, with no format applied or checked.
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

	public String getComplete_count() {
		return complete_count;
	}

	public void setComplete_count(String complete_count) {
		this.complete_count = complete_count;
	}
}
