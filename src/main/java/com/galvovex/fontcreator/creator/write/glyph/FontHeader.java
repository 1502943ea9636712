package com.galvovex.fontcreator.creator.write.glyph;

import java.io.Serializable;

public class FontHeader implements Serializable {
    int unitsPerEm;
    int version;
    int recordCount;
    int xMin;
    int yMin;
    byte[] data;

    /**
     * Header of a glyph file: the 4-byte type tag, then five ints in this order.
     */
    public FontHeader(byte[] data, int version, int unitsPerEm, int recordCount, int xMin, int yMin) {
        // The array is kept by reference, not copied, so later changes by the caller show through.
        this.data = data;
        this.version = version;
        this.unitsPerEm = unitsPerEm;
        this.recordCount = recordCount;
        this.xMin = xMin;
        this.yMin = yMin;
    }

    public int getUnitsPerEm() {
        return unitsPerEm;
    }

    public int getRecordCount() {
        return recordCount;
    }
}
