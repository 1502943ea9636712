/*
 * Holds one template character's row values, set once in the constructor and read through getters;
 * getCharCode and getCharacter both return the code, and getCharText returns the character itself.
 */
package com.galvovex.fontcreator.creator.camera;

/**
 * One character of a template page as read from tb_usercreatedfontcharsinfo_&lt;user&gt;_&lt;font&gt;:
 * its hex code, the character itself, the written flag, status and page number.
 */
public class CharItem {
    private String code;
    private String text;
    private int written;
    private int status;
    private int pageNum;

    public CharItem(String code, String text, int written, int status, int pageNum) {
        this.code = code;
        this.text = text;
        this.written = written;
        this.status = status;
        this.pageNum = pageNum;
    }

    public String getCharCode() {
        return code;
    }

    /**
     * The code, as the character tables key it.
     */
    public String getCharacter() {
        // Same value as getCharCode, so callers can use either name.
        return code;
    }

    public String getCharText() {
        return text;
    }
}
