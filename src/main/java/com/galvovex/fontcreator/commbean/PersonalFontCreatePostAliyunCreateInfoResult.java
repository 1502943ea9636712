/*
 * Holds the reply's result text; it has no setter, so the result can only be read.
 */
package com.galvovex.fontcreator.commbean;

/**
 * Reply to posting a new font's info; result "0" means success.
 */
@SuppressWarnings("unused")
public class PersonalFontCreatePostAliyunCreateInfoResult {

    private String result;

    public String getResult() {
        return result;
    }
}
