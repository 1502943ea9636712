/*
 * Holds one note record (a category number, a character, its pinyin and note text) in public
 * fields, and can be written with Java serialization.
 */
package com.galvovex.fontcreator.commbean;

import java.io.Serializable;

public class NoteInfoBean implements Serializable {
    public int mCategory;
    public String mFontChar;
    public String mPinYin;
    public String mNote;

    public NoteInfoBean(int category, String fontChar, String pinYin, String note) {
        this.mCategory = category;
        this.mFontChar = fontChar;
        this.mPinYin = pinYin;
        this.mNote = note;
    }
}
