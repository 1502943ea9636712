package com.galvovex.fontcreator.creator.write.glyph;

public class TableRecord {
    int offset;
    byte flags;
    int length;
    short checksum;
    short reserved;

    public TableRecord(int offset, Byte flags, int length, short checksum, short reserved) {
        this.offset = offset;
        // flags arrives as a boxed Byte and is unboxed here, so passing null throws
        // NullPointerException.
        this.flags = flags;
        this.length = length;
        this.checksum = checksum;
        this.reserved = reserved;
    }

    public int getOffset() {
        return offset;
    }

    public byte getFlags() {
        return flags;
    }

    public int getLength() {
        return length;
    }
}
