/*
 * Keeps a private list of PersonalFontCreateStyleItem entries in the field style, reached only
 * through getStyleList and setStyleList.
 */
package com.galvovex.fontcreator.commbean;

import java.util.ArrayList;


@SuppressWarnings("unused")
public class PersonalFontCreateStyleList {

    private ArrayList<PersonalFontCreateStyleItem> style;

    public ArrayList<PersonalFontCreateStyleItem> getStyleList() {
        return style;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getStyleList.
     */
    public void setStyleList(ArrayList<PersonalFontCreateStyleItem> styleList) {
        this.style = styleList;
    }
}
