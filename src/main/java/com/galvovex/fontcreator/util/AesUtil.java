/*
 * Turns a Base64 string into plain text by AES-CBC decryption with PKCS5 padding, using a fixed
 * key whose bytes also serve as the IV. Any failure, such as bad Base64, bad padding or a null
 * input, is printed and yields an empty string.
 */
package com.galvovex.fontcreator.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	public static String decrypt(String raw) {

		try {
			SecretKeySpec key = new SecretKeySpec("PLACEHOLDER_KEY_".getBytes(), "AES");
			IvParameterSpec iv = new IvParameterSpec("PLACEHOLDER_KEY_".getBytes("utf-8"));

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			byte[] result = cipher.doFinal(Base64.decode(raw.getBytes(), Base64.NO_WRAP));

			// The bytes are decoded with the platform default charset, and whitespace at both ends
			// is trimmed.
			return new String(result).trim();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
