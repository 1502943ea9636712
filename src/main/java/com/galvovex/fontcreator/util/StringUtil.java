/*
 * Static text helpers: unicode escaping and its reverse, and pattern checks for Chinese
 * characters, base-32 codes, phone numbers, passwords and emails. It also has small display
 * formatters. In each group, the names after the first are aliases that forward to one
 * implementation.
 */
package com.galvovex.fontcreator.util;

/**
 * Text helpers. Character codes are written as "\\u" plus 4 uppercase hex digits, so "中国"
 * becomes "\\u4E2D\\u56FD".
 */
public class StringUtil {

    /**
     * Each UTF-16 unit of text as "\\uXXXX", joined.
     */
    public static String toUnicodeEscapes(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Works per UTF-16 unit, so a character above U+FFFF comes out as two escapes, one per
            // surrogate.
            sb.append(String.format("\\u%04X", (int) text.charAt(i)));
        }
        return sb.toString();
    }

    public static String escapeUnicode(String text) { return toUnicodeEscapes(text); }

    public static String normalize(String text) { return toUnicodeEscapes(text); }

    public static String toUnicode(String text) { return toUnicodeEscapes(text); }

    public static String toUnicodeString(String text) { return toUnicodeEscapes(text); }

    /**
     * "\\uXXXX" of one character.
     */
    public static String getCharCode(String oneChar) { return toUnicodeEscapes(oneChar); }

    /**
     * Turns "\\uXXXX\\uXXXX..." back into text. Text after the 4 hex digits of a code is kept as
     * it stands.
     */
    public static String unescapeUnicode(String codes) {
        StringBuilder sb = new StringBuilder();
        String[] parts = codes.split("\\\\u");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (i == 0) {
                // text before the first "\\u"
                sb.append(part);
            } else if (part.length() >= 4) {
                sb.append((char) Integer.parseInt(part.substring(0, 4), 16));
                sb.append(part.substring(4));
            } else {
                sb.append((char) Integer.parseInt(part, 16));
            }
        }
        return sb.toString();
    }

    public static String formatCodes(String codes) { return unescapeUnicode(codes); }

    public static String unicodeToString(String codes) { return unescapeUnicode(codes); }

    public static String unicodeToText(String codes) { return unescapeUnicode(codes); }

    /**
     * True for a single Chinese character (U+4E00 to U+9FA5).
     */
    public static boolean isChinese(String s) {
        // matches needs the whole string to fit the pattern, so only a single character in range
        // passes; null gives false.
        return s != null && s.matches("[\u4e00-\u9fa5]");
    }

    public static boolean isChineseChar(String s) { return isChinese(s); }

    /**
     * True when s is made of base-32 digits only (0-9, then a-v or A-V), as a page's code is
     * written and RadixUtil.parseRadix(s, 32) reads it.
     */
    public static boolean isNumeric(String s) {
        // An empty string fails, since + needs at least one digit.
        return s != null && s.matches("[0-9a-vA-V]+");
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean isPhoneNumber(String s) {
        // For example, "13800000009" passes and "12800000009" fails on its second digit.
        return s != null && s.matches("1[3-9][0-9]{9}");
    }

    public static boolean isValidPhone(String s) { return isPhoneNumber(s); }

    /**
     * Letters, digits and ASCII punctuation, no spaces; the length is checked by the callers.
     */
    public static boolean isValidPassword(String s) {
        // 0x21 to 0x7E is printable ASCII without the space (0x20), so any space or non-ASCII
        // character fails.
        return s != null && s.matches("[\\x21-\\x7E]+");
    }

    public static boolean isValidEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * Unread count for a badge; more than 99 shows "99+".
     */
    public static String formatCount(int count) {
        // 100 gives "99+" and 99 stays "99"; negative counts print as they are.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Progress of a font: "done/total", or, for a photographed font (total -1), the count of
     * characters done.
     */
    public static String formatProgress(int done, int total) {
        // Any negative total takes this branch, not only -1.
        if (total < 0) {
            return "已完成" + done + "字";
        }
        return done + "/" + total;
    }

    /**
     * s cut to maxLen characters, with "..." when it was longer.
     */
    public static String truncate(String s, int maxLen) {
        if (s == null || s.length() <= maxLen) {
            return s;
        }
        // The result can be up to maxLen+3 characters long, and a negative maxLen throws from
        // substring.
        return s.substring(0, maxLen) + "...";
    }
}
