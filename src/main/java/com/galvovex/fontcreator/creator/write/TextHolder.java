/*
 * Mutable holder for a single string, null until setText is called.
 */
package com.galvovex.fontcreator.creator.write;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
