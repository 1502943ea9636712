/*
 * Holds a result string and a ziku_pic string.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class UploadCameraZikuPic {


    public String result;
    public String ziku_pic;
}
