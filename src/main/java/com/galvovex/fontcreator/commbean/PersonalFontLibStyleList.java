package com.galvovex.fontcreator.commbean;

import java.util.List;

@SuppressWarnings("unused")
public class PersonalFontLibStyleList {

    /**
     * The public field and the accessors reach the same list, so both paths see changes.
     */
    public List<PersonalFontLibStyleInfo> style;

    public List<PersonalFontLibStyleInfo> getStyle() {
        return style;
    }

    public void setStyle(List<PersonalFontLibStyleInfo> style) {
        this.style = style;
    }
}
