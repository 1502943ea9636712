/*
 * Carries one template page's row, filled once by the constructor; only the path can change
 * afterwards. Several getters are second names for the same field, so reading the id, path or
 * status through different names always gives the same value.
 */
package com.galvovex.fontcreator.creator.camera;

/**
 * One template page as stored in tb_usercreatedfont_page_info_&lt;user&gt;_&lt;font&gt;: page index,
 * image path, level (category), the characters on the page, status and date, in column order.
 * Status 0 is not taken yet, 1 to 3 partly done, 4 done.
 */
public class PageInfo {
    private String id;
    private String path;
    private int level;
    private String chars;
    private int status;
    private String description;

    public PageInfo(String id, String path, int level, String chars, int status, String description) {
        this.id = id;
        this.path = path;
        this.level = level;
        this.chars = chars;
        this.status = status;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    /**
     * The page index is the code the printed template carries.
     */
    public String getCodes() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * This also changes what getImagePath returns, because both read this one field.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getImagePath() {
        return path;
    }

    public int getLevel() {
        return level;
    }

    public String getChars() {
        return chars;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The stage the page has reached (its status), which callers compare before raising it.
     */
    public int getCount() {
        return status;
    }

    /**
     * The stage of a page that may have no row yet (null), which counts as 0.
     */
    static int countOf(PageInfo info) {
        // For example, null gives 0 and a page with status 2 gives 2, so a page with no row
        // compares as not taken yet.
        return info == null ? 0 : info.getCount();
    }

    public String getDescription() {
        return description;
    }
}
