/*
 * Like the model-pics reply minus date and failddata: a result code and two URL strings.
 */
package com.galvovex.fontcreator.commbean;

/*
{"result":"0","bigurl":"C://QQPictureRecognition//result//20140801153019/out-src.jpg","url":"..."}

 * */

public class FontCameraGetFontNamePics {
    public String result;
    public String bigurl;
    public String url;
}
