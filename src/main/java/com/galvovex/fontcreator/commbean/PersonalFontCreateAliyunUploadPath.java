/*
 * Holds upload path strings plus result and msg.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class PersonalFontCreateAliyunUploadPath {

    public String result;
    public String msg;
    public String datapath;
    public String photo;
    public String photobig;
    public String drawpath;
    public String fontpic;
    public String onepath;
    public String twopath;
    public String thrpath;

    /**
     * The accessor pair names the property fontpath but reads and writes the fontpic field.
     */
    public String getFontpath() {
        return fontpic;
    }

    public void setFontpath(String fontpath) {
        this.fontpic = fontpath;
    }
    public String unzip;
}
