/*
 * Pins PasswordEncoder to fixed digests and checks that ParamEncoder output decodes back through
 * AesUtil.
 */
package com.galvovex.fontcreator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The encodings the server side shares with the app. */
@RunWith(RobolectricTestRunner.class)
public class EncodersTest {

    @Test
    public void passwordEncoderIsTheMd5HexTheServerRecomputes() {
        // The result must be a 32-character lowercase hex digest. The fixed strings catch any
        // change in encoding or letter case.
        assertEquals("9098b617171e5464c43a69093fed6963", PasswordEncoder.encode("abc"));
        assertEquals("d1b8a05f3cff25be2d14c04a8554d932", PasswordEncoder.encode("密码123"));
    }

    @Test
    public void paramEncoderIsReadBackByAesUtil() {
        String encoded = ParamEncoder.encode("20143");
        // The encoded value has to stay on one line. A line break would split it when placed in a
        // request.
        assertFalse(encoded.contains("\n"));
        assertEquals("20143", AesUtil.decrypt(encoded));
    }
}
