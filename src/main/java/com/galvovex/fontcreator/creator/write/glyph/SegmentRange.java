package com.galvovex.fontcreator.creator.write.glyph;

public class SegmentRange {
    /**
     * These are signed shorts, so values above 32767 read back as negative.
     */
    public short start;
    public short end;

    public SegmentRange(short start, short end) {
        this.start = start;
        this.end = end;
    }
}
