/*
 * Holds a single result string.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class PersonalFontCreatedInfoResult {

    public String result;
}
