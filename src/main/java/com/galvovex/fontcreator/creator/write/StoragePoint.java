/*
 * Holds one stroke point's x, y and width, each truncated toward zero to an int, so 12.7 becomes
 * 12.
 */
package com.galvovex.fontcreator.creator.write;

public class StoragePoint {
    private int point_w;
    private int point_x;
    private int point_y;

    public float getPointW() {
        // Returned as a float, but any fraction was already dropped in the constructor.
        return this.point_w;
    }

    public StoragePoint(float oorX, float oorY, float strokeW) {
        this.point_x = (int) oorX;
        this.point_y = (int) oorY;
        this.point_w = (int) strokeW;
    }

    @Override
    public String toString() {
        return "StoragePoint [point_x=" + point_x + ", point_y=" + point_y
                + ", point_w=" + point_w + "]";
    }
}
