/*
 * Holds result, date, picurl and ziku_pic, all as strings.
 */
package com.galvovex.fontcreator.commbean;


public class UploadCameraLocalFontnamePicInfo {


    public String result;
    public String date;
    public String picurl;
    public String ziku_pic;
}
