/*
 * Holds a reply's result and the server's upload time, both as text and with no setters.
 */
package com.galvovex.fontcreator.commbean;

/**
 * Reply to posting an upload's info; result "0" means success and date is the server's time of
 * the upload.
 */
@SuppressWarnings("unused")
public class PersonalFontCreatePostAliyunUploadInfoResult {

    private String result;

    private String date;

    public String getResult() {
        return result;
    }

    /**
     * Text as received; nothing here parses it.
     */
    public String getDate() {
        return date;
    }
}
