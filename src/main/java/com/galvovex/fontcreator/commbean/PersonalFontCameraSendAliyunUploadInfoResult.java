/*
 * Holds a result with a picture URL and a date, all as strings.
 */
package com.galvovex.fontcreator.commbean;

public class PersonalFontCameraSendAliyunUploadInfoResult {


    public String result;
    public String picurl;
    public String date;
}
