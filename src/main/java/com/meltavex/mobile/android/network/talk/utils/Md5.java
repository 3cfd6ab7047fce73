/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex. A null input, a
 * missing encoding or a missing algorithm yields null.
 */
package com.meltavex.mobile.android.network.talk.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5 {
	private static synchronized String digestToHex(final byte[] bytes) {
		String result = null;

		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(bytes);

			final byte digest[] = md.digest();
			final StringBuffer sb = new StringBuffer();

			for (byte element : digest) {
				// ORing with 0xFFFFFF00 always gives eight hex digits, so substring(6) keeps
				// exactly two; for example, byte 0x0A gives ffffff0a, then 0a.
				sb.append(Integer.toHexString((element & 0xFF) | 0xFFFFFF00)
						.substring(6));
			}

			result = sb.toString();
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String md5String(String text) {
		if (text != null) {
			try {
				return digestToHex(text.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
