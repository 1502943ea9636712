/*
 * Holds three values set once in the constructor; there are no setters, so a recorded point never
 * changes.
 */
package com.galvovex.fontcreator.creator.write;

/**
 * One sampled point of a stroke: position on the pad and the pen pressure there.
 */
public class StrokeRecord {
    private float x;
    private float y;
    private float pressure;

    public StrokeRecord(float x, float y, float pressure) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPressure() {
        return pressure;
    }
}
