/*
 * Holds a result string and a msg string.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class PersonalFontEmailDownloadTTFInfoResult {

    public String result;
    public String msg;
}
