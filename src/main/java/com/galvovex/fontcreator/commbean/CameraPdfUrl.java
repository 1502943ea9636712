/*
 * Bare holder whose only field, url, is public and read or written directly.
 */
package com.galvovex.fontcreator.commbean;

/**
 * 照片生字页生成PDF文件后，返回的URL
 */

public class CameraPdfUrl {
    public String url;
}
