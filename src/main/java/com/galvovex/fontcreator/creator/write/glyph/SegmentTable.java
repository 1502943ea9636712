package com.galvovex.fontcreator.creator.write.glyph;

public class SegmentTable {
    public byte format;
    public SegmentRange entries[];

    public SegmentTable(byte format, SegmentRange entries[]) {
        this.format = format;
        // The array is stored as given, and getEntries returns that same array.
        this.entries = entries;
    }

    public SegmentRange[] getEntries() {
        return entries;
    }
}
