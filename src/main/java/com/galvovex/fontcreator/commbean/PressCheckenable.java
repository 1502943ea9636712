/*
 * Holds a single support flag, false until it is set.
 */
package com.galvovex.fontcreator.commbean;

public class PressCheckenable {
    public boolean is_support;

}
