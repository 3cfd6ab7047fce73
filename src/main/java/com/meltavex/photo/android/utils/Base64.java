/*
 * Encodes byte arrays as standard Base64 with '=' padding. encode reads input three bytes at a
 * time and maps each 24 bits to four ALPHABET characters, then handles a one- or two-byte tail. A
 * static block fills DECODE_TABLE, mapping ASCII codes back to 6-bit values.
 */
package com.meltavex.photo.android.utils;

import java.io.UnsupportedEncodingException;

/**
 * BASE64 编码
 * 
 */
public class Base64 {
	// 编码表
	private static final byte[] ALPHABET = { (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E',
			(byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
			(byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S',
			(byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z',
			(byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g',
			(byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n',
			(byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u',
			(byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
			(byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8',
			(byte) '9', (byte) '+', (byte) '/' };

	/**
	 * 128 entries cover the ASCII range; each alphabet character is stored at its own code.
	 */
	private static final byte[] DECODE_TABLE = new byte[128];

	/**
	 * 解码表
	 */
	static {
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			// -1 marks every code that is not a Base64 character.
			DECODE_TABLE[i] = -1;
		}

		for (int i = 'A'; i <= 'Z'; i++) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (int i = 'a'; i <= 'z'; i++) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '0'; i <= '9'; i++) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}
	/**
	 * 将 byte 数组编码成 Base64 字符串
	 */
	public static String encode(byte[] input) {
		if (input == null) {
			return null;
		}
		
		String encodeText = null;
		int pos = 0, psz = 0;
		int p1 = 0, p2 = 0, p3 = 0;
		int op = 0;

		// p is the count of leftover bytes after whole 3-byte groups (0, 1 or 2).
		int p = input.length % 3;

		byte[] out;

		// Output length is 4 characters per started group: 6 bytes give 8, 5 bytes give (1+1)*4 =
		// 8; empty input gives an empty array and thus "".
		if (p == 0)
			out = new byte[input.length * 4 / 3];
		else
			out = new byte[(input.length / 3 + 1) * 4];

		psz = input.length - p;

		while (pos < psz) {
			// & 0xFF turns signed bytes into 0..255, so the shifts do not spread the sign bit.
			p1 = input[pos++] & 0xFF;
			p2 = input[pos++] & 0xFF;
			p3 = input[pos++] & 0xFF;

			// The 24 bits are split into four 6-bit indices, e.g. "Man" (77, 97, 110) gives 19,
			// 22, 5, 46, which encode as "TWFu".
			out[op++] = ALPHABET[p1 >>> 2 & 0x3F];
			out[op++] = ALPHABET[p1 << 4 & 0x30 | p2 >>> 4 & 0xF];
			out[op++] = ALPHABET[p2 << 2 & 0x3C | p3 >>> 6 & 0x3];
			out[op++] = ALPHABET[p3 & 0x3F];
		}

		switch (p) {
		case 1:
			p1 = (input[(input.length - 1)] & 0xFF);
			out[(out.length - 4)] = ALPHABET[(p1 >>> 2 & 0x3F)];
			out[(out.length - 3)] = ALPHABET[(p1 << 4 & 0x30)];
			// 61 is the ASCII code of '='; a single trailing byte yields two characters plus "==".
			out[(out.length - 2)] = 61;
			out[(out.length - 1)] = 61;
			break;
		case 2:
			p1 = (input[(input.length - 2)] & 0xFF);
			p2 = (input[(input.length - 1)] & 0xFF);
			out[(out.length - 4)] = ALPHABET[(p1 >>> 2 & 0x3F)];
			out[(out.length - 3)] = ALPHABET[(p1 << 4 & 0x30 | p2 >>> 4 & 0xF)];
			out[(out.length - 2)] = ALPHABET[(p2 << 2 & 0x3C)];
			// Two trailing bytes yield three characters plus one '='.
			out[(out.length - 1)] = 61;
			break;
		}
		
		try {
			// The output is pure ASCII, so UTF-8 decoding maps each byte to one character.
			encodeText = new String(out, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			encodeText = null;
		}
		return encodeText;
	}
}
