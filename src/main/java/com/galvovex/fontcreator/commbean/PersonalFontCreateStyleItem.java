/*
 * Pairs a style's id and display name, both as text and read-only; they match the per-user style
 * id and name kept in FontConfig.
 */
package com.galvovex.fontcreator.commbean;

/**
 * One font style offered when a font is created.
 */
@SuppressWarnings("unused")
public class PersonalFontCreateStyleItem {

    private String style_id;

    private String style_name;

    public String getStyle_id() {
        return style_id;
    }

    public String getStyle_name() {
        return style_name;
    }
}
