/*
 * Frames byte arrays for the socket. A packet is the two PREFIX bytes, then a two-byte
 * little-endian length, then the payload. readLength decodes a two-byte little-endian value from
 * bytes 0 and 1 of a buffer.
 */
package com.meltavex.sdk.talk.utils;

/**
 * 将bytes包装为protobuf二进制包
 */
public class ProtobufUtils {
	private static void copyBytes(byte[] dst, byte[] src, int start) {
		for (int i = 0, len = src.length; i < len; i++) {
			dst[start++] = src[i];
		}
	}

	/**
	 * 将bytes包装为protobuf二进制包
	 */
	public static byte[] wrapPacket(byte[] data) {
		// The length is kept in 16 bits; for example, a 300-byte payload (0x012C) stores 0x2C at
		// index 2 and 0x01 at index 3 of a 304-byte buffer.
		short length = (short) data.length;
		byte[] buffer = new byte[4 + length];
		copyBytes(buffer, PREFIX, 0);
		if (buffer.length >= 4) {
			buffer[3] = (byte) ((length >> 8) & 0xFF);
			buffer[2] = (byte) (length & 0xFF);
		}
		copyBytes(buffer, data, 4);
		return buffer;
	}

	public static final byte[] PREFIX = "IM".getBytes();

	/**
	 * 取消息包的长度参数
	 */
	public static short readLength(byte[] buffer, int offset) {
		short length = 0;

		if (buffer.length >= 2) {
			// Byte 0 is the low byte and byte 1 the high byte; masking with 0xFF stops sign
			// extension, so bytes 0x2C and 0x01 give 300.
			length = (short) ((short) (buffer[1] & 0xFF) << 8 | (short) ((short) buffer[0] & 0xFF));
		}

		return length;
	}
}
