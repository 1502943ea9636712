/*
 * Turns a plain string into an encrypted, Base64 link parameter in one javax.crypto pass. The key,
 * the IV and the mode must stay matched with the decrypting side, or the parameter can't be read
 * back.
 */
package com.galvovex.fontcreator.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a link parameter the way AesUtil decrypts one: AES/CBC/PKCS5Padding with AesUtil's
 * key and IV, given as Base64 without line wraps. Returns "" on any failure.
 */
public class ParamEncoder {

    public static String encode(String raw) {
        try {
            SecretKeySpec key = new SecretKeySpec("PLACEHOLDER_KEY_".getBytes(), "AES");
            IvParameterSpec iv = new IvParameterSpec("PLACEHOLDER_KEY_".getBytes("utf-8"));

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] result = cipher.doFinal(raw.getBytes("utf-8"));
            // NO_WRAP keeps the output on a single line, so it goes into a link without line
            // breaks.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
