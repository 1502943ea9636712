package com.galvovex.fontcreator.creator.write.glyph;

public class TableRecord {
    int code;
    byte state;
    short reserved;
    int offset;
    int length;

    /**
     * One entry of a glyph file's record table: code (unsigned 16 bits), state (1 = written),
     * reserved, then offset and length of the glyph's segments.
     */
    public TableRecord(short code, byte state, short reserved, int offset, int length) {
        this.code = code & 0xffff;
        this.state = state;
        this.reserved = reserved;
        this.offset = offset;
        this.length = length;
    }

    public int getCode() {
        return code;
    }

    public int getOffset() {
        return offset;
    }

    public byte getState() {
        return state;
    }

    public int getLength() {
        return length;
    }
}
