/*
 * Holds the reply's code and link text, with getters only.
 */
package com.galvovex.fontcreator.commbean;

/**
 * Reply of the share-link request: code 0 means data holds the link.
 */
@SuppressWarnings("unused")
public class SharedUrlBean {

    private int code;

    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
