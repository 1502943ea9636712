package com.galvovex.fontcreator.creator.write.glyph;

import java.io.Serializable;

public class FontHeader implements Serializable {
    short unitsPerEm;
    short version;
    short xMin;
    short yMin;
    short xMax;
    byte[] data;

    public FontHeader(byte[] data, short version, short unitsPerEm, short xMin, short yMin, short xMax) {
        // The array is kept by reference, not copied, so later changes by the caller show through.
        this.data = data;
        this.version = version;
        this.unitsPerEm = unitsPerEm;
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
    }

    public short getUnitsPerEm() {
        return unitsPerEm;
    }
}
