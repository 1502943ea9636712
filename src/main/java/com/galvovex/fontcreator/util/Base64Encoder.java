/*
 * Base64 text of raw bytes as one line; NO_WRAP leaves out the line breaks the Android encoder
 * would otherwise add.
 */
package com.galvovex.fontcreator.util;

import android.util.Base64;

/**
 * Base64 text of raw bytes, without line wraps.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
