/*
 * Holds complete_state and level, both as strings.
 */
package com.galvovex.fontcreator.commbean;

@SuppressWarnings("unused")
public class PersonalFontCreateGetAliyunStatusResult {

    public String complete_state;
    public String level;
}
