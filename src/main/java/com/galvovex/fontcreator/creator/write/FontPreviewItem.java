/*
 * Holder for one preview entry: a list of SegmentTable characters, a name and an index. All three
 * are set only in the constructor, and only the name and index can be read back.
 */
package com.galvovex.fontcreator.creator.write;

import java.util.ArrayList;

import com.galvovex.fontcreator.creator.write.glyph.SegmentTable;

public class FontPreviewItem {
    private String name;
    private int index;
    private ArrayList<SegmentTable> chars;

    public String getName() {
        return name;
    }

    public FontPreviewItem(ArrayList<SegmentTable> chars, String name, int index) {
        this.chars = chars;
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
