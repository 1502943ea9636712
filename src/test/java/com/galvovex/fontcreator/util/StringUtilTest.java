/*
 * Pins the StringUtil checks and conversions with one passing and one failing input each.
 */
package com.galvovex.fontcreator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input checks and code conversions the screens rest on. */
public class StringUtilTest {

    @Test
    public void codesRoundTripAsUppercaseHex() {
        assertEquals("\\u4E2D\\u56FD", StringUtil.toUnicodeEscapes("中国"));
        assertEquals("中国", StringUtil.unescapeUnicode("\\u4E2D\\u56FD"));
    }

    @Test
    public void chineseMeansOneHanCharacter() {
        assertTrue(StringUtil.isChinese("字"));
        assertFalse(StringUtil.isChinese("a"));
        // Exactly one Han character passes. Two characters fail, and null gives false instead of
        // throwing.
        assertFalse(StringUtil.isChinese("字体"));
        assertFalse(StringUtil.isChinese(null));
    }

    @Test
    public void phoneEmailAndPasswordChecks() {
        assertTrue(StringUtil.isPhoneNumber("13800000001"));
        // A second digit of 2 is rejected. A 10-digit number is rejected for its length.
        assertFalse(StringUtil.isPhoneNumber("12800000001"));
        assertFalse(StringUtil.isPhoneNumber("1380000000"));
        assertTrue(StringUtil.isValidEmail("a.b@mail.example"));
        // A domain with no dot is rejected.
        assertFalse(StringUtil.isValidEmail("a.b@mail"));
        assertTrue(StringUtil.isValidPassword("abc_123!"));
        // A space is rejected, while the underscore and "!" are accepted.
        assertFalse(StringUtil.isValidPassword("abc 123"));
    }
}
