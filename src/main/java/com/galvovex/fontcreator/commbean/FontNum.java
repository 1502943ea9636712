/*
 * Holds the count of finished fonts; it is 0 until it is set.
 */
package com.galvovex.fontcreator.commbean;

/**
 * Number of finished fonts of a user.
 */
@SuppressWarnings("unused")
public class FontNum {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
