/*
 * Maps the detail grid's field names onto FontCharItem, storing the picture url as the name and
 * the font name as the text.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.CacheUtil;

import java.util.ArrayList;

/**
 * A character cell of the font detail grid. The picture url is the key of the glyph PNG (the
 * item's name) and the font name is the character the cell shows (its text).
 */
public class FontInfoItem extends FontCharItem {

    public FontInfoItem() {
    }

    public FontInfoItem(String key, String text, ArrayList<CacheUtil.CharEntry> charList) {
        // Passes its arguments to FontCharItem unchanged.
        super(key, text, charList);
    }

    public void setPictureUrl(String pictureUrl) {
        setName(pictureUrl);
    }

    public void setFontName(String fontName) {
        setText(fontName);
    }
}
