/*
 * Computes lowercase hexadecimal MD5 digests: md5String hashes the UTF-8 bytes of a string through
 * md5DigestHex, and md5File streams a file through a digest and formats it with bytesToHex. Both
 * give a 32-character string, or null when md5String gets null text or the MD5 algorithm is
 * unavailable.
 */
package com.meltavex.photo.android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5 {
    private static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5String(String text) {
        String result = null;
        if (text != null) {
            try {
                result = md5DigestHex(text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 生成文件的md5，stream方式，内存效率高
     */
    public static String md5File(File file) throws IOException {
        InputStream input = null;
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            input = new FileInputStream(file);

            byte[] buffer = new byte[1024];
            int read;
            // Reads 1 KiB at a time; a read of 0 or the end marker -1 stops hashing, and an
            // IOException from opening or reading propagates to the caller.
            while ((read = input.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }
            input.close();

            byte[] md5Digest = md5.digest();
            result = bytesToHex(md5Digest, 0, md5Digest.length);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes, int offset, int length) {
        StringBuffer sb = new StringBuffer(length * 2);
        final int end = offset + length;
        for (int i = offset; i < end; i++) {
            // Masking and shifting give the upper nibble even for negative bytes: 0xF0 (-16) gives
            // index 15, 'f', and 0x3C gives '3' then 'c'.
            char high = hexDigits[(bytes[i] & 0xf0) >> 4];
            char low = hexDigits[bytes[i] & 0xf];
            sb.append(high);
            sb.append(low);
        }
        return sb.toString();
    }

    private synchronized static String md5DigestHex(byte[] data) {
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);

            byte[] md5Digest = md5.digest();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < md5Digest.length; ++i) {
                // & binds before |, so the byte becomes 0..255 with the 24 high bits set, making
                // toHexString always 8 digits; substring(6) keeps the last two, so 0x05 gives
                // "ffffff05" and then "05".
                String hex = Integer.toHexString(0xFF & md5Digest[i] | 0xFFFFFF00);
                sb.append(hex.substring(6));
            }

            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }
}
