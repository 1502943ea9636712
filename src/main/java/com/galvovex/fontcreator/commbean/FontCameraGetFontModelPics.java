/*
 * Public string fields for a photo-recognition reply; failddata is absent from the sample above,
 * so it stays null whenever the reply omits it.
 */
package com.galvovex.fontcreator.commbean;

/**
 * {"result":"0","date":"20140801153019","url":"C://QQPictureRecognition//result//20140801153019/out.pdf","bigurl":"C://QQPictureRecognition//result//20140801153019/out.jpg"}
 */

public class FontCameraGetFontModelPics {

    public String result;
    public String date;
    public String url;
    public String bigurl;
    public String failddata;

}
