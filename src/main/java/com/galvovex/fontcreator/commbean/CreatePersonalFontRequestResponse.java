/*
 * Holds the reply to creating a personal font as public strings, even values that read as numbers
 * such as is_first and upload_time, so callers compare or parse them as text.
 */
package com.galvovex.fontcreator.commbean;

/**
 * 新建个人字库返回值
 * 正常返回方式：
 {"ziku_id":"1120","result":"0","msg":"调用成功","is_first":"0","upload_time":"4"}
 失败返回方式：
 {"result":"1"}
 服务器异常：
 {"result":"2"}
 字库名已被使用：
 {"result":"3"}
 ziku_id 请求失败时无此返回值，
 upload_time：上传时间间隔（时间间隔到了才允许继续上传，单位：秒）
 is_first：是否是第一次上传（非第一次上传需要判断时间间隔），0：非首次上传，1：是首次上传
 */
public class CreatePersonalFontRequestResponse {
    private static final String RESULT_SUCCESS = "0";
    private static final String RESULT_FAIL_SERVER = "2";
    private static final String RESULT_FAIL_FONTNAME_IN_USE = "3";
    private static final String RESULT_FAIL = "1";

    public String ziku_id;
    public String result;
    public String msg;
    public String is_first;
    public String upload_time;
    public String user_name;
}
