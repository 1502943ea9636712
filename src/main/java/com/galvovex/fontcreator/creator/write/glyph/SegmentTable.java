package com.galvovex.fontcreator.creator.write.glyph;

public class SegmentTable {
    public byte type;
    public SegmentRange entries[];

    public SegmentTable(byte type, SegmentRange entries[]) {
        this.type = type;
        // The array is stored as given, and getPoints returns that same array.
        this.entries = entries;
    }

    public SegmentRange[] getPoints() {
        return entries;
    }
}
