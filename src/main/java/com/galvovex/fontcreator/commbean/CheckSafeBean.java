package com.galvovex.fontcreator.commbean;

/**
 * Desc :检查用户是否安全
 */

public class CheckSafeBean {

    /**
     * 是否安全，为1不允许上传，为0正常
     */
    public int is_safe;
}
