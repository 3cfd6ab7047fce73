/*
 * Computes an MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex text; null
 * input returns null.
 */
package com.meltavex.sdk.talk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5 {

	public static String hash(String content) {
		if (content != null) {
			try {
				return digest(content.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private synchronized static String digest(byte[] data) {
		String result = null;

		MessageDigest m;
		try {
			// If no MD5 provider exists, the exception is printed and the result stays null.
			m = MessageDigest.getInstance("MD5");
			m.update(data);
			byte[] digest = m.digest();

			StringBuilder builder = new StringBuilder();

			for (byte value : digest) {
				// OR-ing in 0xFFFFFF00 forces eight hex digits, so substring(6) keeps the last two
				// with any leading zero; for example, byte 0x0A gives "ffffff0a" and then "0a".
				builder.append(Integer.toHexString((value & 0xFF) | 0xFFFFFF00)
						.substring(6));
			}

			result = builder.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}
}
