/*
 * Holds one character cell: name builds the PNG file name and the written-state lookup, and text
 * is the label shown under the cell.
 */
package com.galvovex.fontcreator.creator.write;

import com.galvovex.fontcreator.util.CacheUtil.CharEntry;

import java.util.ArrayList;

public class FontCharItem {
    private String name;
    private String text;
    private ArrayList<CharEntry> charList;

    /**
     * Leaves every field null; getName then returns null until setName is called.
     */
    public FontCharItem() {

    }

    public FontCharItem(String key, String text, ArrayList<CharEntry> charList) {
        this.name = key;
        this.text = text;
        this.charList = charList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
