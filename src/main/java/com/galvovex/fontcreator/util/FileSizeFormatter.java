/*
 * Picks the largest binary unit, in steps of 1024, under which the size fits, then formats the
 * size in that unit.
 */
package com.galvovex.fontcreator.util;

import java.util.Locale;

/**
 * Readable file sizes: bytes, KB, MB or GB with two decimals.
 */
public class FileSizeFormatter {

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            // 1536 gives "1.50KB". Locale.US keeps the dot as the decimal mark whatever the device
            // locale.
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
