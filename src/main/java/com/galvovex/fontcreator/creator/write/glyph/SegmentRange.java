/*
 * Mutable pair of int fields x and y; SegmentTable holds an array of them.
 */
package com.galvovex.fontcreator.creator.write.glyph;

public class SegmentRange {
    public int x;
    public int y;

    public SegmentRange(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
