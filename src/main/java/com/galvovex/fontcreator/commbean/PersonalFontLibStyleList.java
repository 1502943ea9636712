/*
 * Public style list field with accessors, typed as List rather than ArrayList.
 */
package com.galvovex.fontcreator.commbean;

import java.util.List;

@SuppressWarnings("unused")
public class PersonalFontLibStyleList {

    public List<PersonalFontCreateStyleItem> style;

    public List<PersonalFontCreateStyleItem> getStyle() {
        return style;
    }

    public void setStyle(List<PersonalFontCreateStyleItem> style) {
        this.style = style;
    }
}
