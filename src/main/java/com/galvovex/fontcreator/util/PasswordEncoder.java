/*
 * Hashes a string to the 32-character lowercase hex form of its MD5 digest.
 */
package com.galvovex.fontcreator.util;

import java.security.MessageDigest;

/**
 * One-way hash for passwords and request tokens: the lowercase hex MD5 of the UTF-8 bytes. The
 * server computes the same value to check a token.
 */
public class PasswordEncoder {

    public static String encode(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff reads the byte as unsigned, so 0xFF prints as "ff" rather than a
                // sign-extended value. %02x keeps the leading zero of small bytes such as 0x0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present.
            throw new IllegalStateException(e);
        }
    }
}
