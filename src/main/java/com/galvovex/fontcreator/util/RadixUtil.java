/*
 * A thin wrapper over Long.parseLong with a radix; bad digits or overflow throw
 * NumberFormatException.
 */
package com.galvovex.fontcreator.util;

/**
 * Number parsing in other bases.
 */
public class RadixUtil {

    /**
     * Value of s read in the given radix, e.g. a 10-digit base-32 barcode (up to about 2^50).
     */
    public static long parseRadix(String s, int radix) {
        return Long.parseLong(s, radix);
    }
}
