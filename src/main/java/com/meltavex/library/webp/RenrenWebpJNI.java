/*
 * Decodes WebP images through the native "rrwebp" library into opaque ARGB_8888 Bitmaps, with
 * optional cropping and downscaling. It also reads file bytes and checks file headers.
 * decodeFileToBitmap reads the whole file and asks WebPGetInfo for the image size, writing it into
 * the caller's options. It then calls WebPAdvancedDecodeRGB with the crop and scale settings;
 * decodeToBitmap is the path with neither. Both decode paths get packed RGB bytes back and widen
 * each three-byte triplet into one int pixel before building the Bitmap.
 */
package com.meltavex.library.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class RenrenWebpJNI {

    private static final String TAG = "RenrenWebpJNI";

    static {
        // Runs once when the class is first used, so the native methods below are bound before any
        // call; if the library cannot be loaded, class initialization fails.
        System.loadLibrary("rrwebp");
    }

    /**
     * The one-element width and height arrays act as out-parameters: callers read width[0] and
     * height[0] after the call, and treat a return value of 1 as success.
     */
    public static native int WebPGetInfo(byte[] data, long data_size,
                                           int[] width, int[] height);

    public static native byte[] WebPDecodeRGB(byte[] data, long data_size,
                                              int[] width, int[] height);

    public static native byte[] WebPDecodeRGBA(byte[] data, long data_size,
                                                 int[] width, int[] height);

    /**
     * When detectCrop or detectScale is false, the matching values are ignored by the callers'
     * design; decodeToBitmap passes zeros for them.
     */
    public static native byte[] WebPAdvancedDecodeRGB(byte[] data, long data_size,
                                                       int[] width, int[] height,
                                                       boolean detectCrop, int cropX, int cropY, int cropWidth, int cropHeight,
                                                       boolean detectScale, int scale_width, int scale_height);

    /**
     * Returns null in these cases: a missing file, unreadable data, a failed size query, a
     * bounds-only request, or a failed decode.
     */
    public static Bitmap decodeFileToBitmap(File file,BitmapFactory.Options options, Rect rect) {

        if (file == null || !file.exists()) {
            return null;
        }

        byte[] data = readFileToData(file, -1);

        if (data == null) {
            return null;
        }

        // With neither options nor a crop, the size query is skipped and the whole image is
        // decoded at full size.
        if ((options == null && rect == null)) {
            return decodeToBitmap(data);
        }

        Bitmap result = null;

        int[] width = new int[]{0};
        int[] height = new int[]{0};

        byte[] rgbData = null;

        int ret = RenrenWebpJNI.WebPGetInfo(data, data.length, width, height);
        if (1 != ret) {
            return null;
        } else if (options != null) {
            options.outWidth = width[0];
            options.outHeight = height[0];
        }

        boolean detectCrop = false;
        boolean detectScale = false;

        int cropX = 0;
        int cropY = 0;
        int cropWidth = 0;
        int cropHeight = 0;

        int scale_width = width[0];
        int scale_height = height[0];

        if (options != null) {

            if (options.inJustDecodeBounds) {
                return null;
            }

            // A zero or negative inSampleSize counts as 1, which means no scaling. Example: a
            // 1000x600 image with inSampleSize 4 asks for 250x150, using integer division.
            int sampleSize = Math.max(1, options.inSampleSize);
            if (sampleSize > 1) {
                scale_width = options.outWidth / sampleSize;
                scale_height = options.outHeight / sampleSize;
                detectScale = true;
            }
        }

        // The crop is passed as its left/top corner plus its width and height, taken from the
        // Rect.
        if (rect != null) {
            cropX = rect.left;
            cropY = rect.top;
            cropWidth = rect.width();
            cropHeight = rect.height();
            detectCrop = true;
        }

        // The Bitmap below is sized from width[0] and height[0] as read after this call, so those
        // values must describe the returned buffer.
        rgbData = RenrenWebpJNI.WebPAdvancedDecodeRGB(data, data.length, width, height,
                detectCrop, cropX, cropY, cropWidth, cropHeight,
                detectScale, scale_width, scale_height);

        if (null == rgbData) {
            return null;
        }

        // RGB 转为不透明的 ARGB
        int[] argbData = new int[rgbData.length / 3];
        // Masking with 0xff undoes Java's sign extension of bytes, and the fields don't overlap,
        // so adding them works like OR. Example: bytes 0x12, 0x34, 0x56 become 0xFF123456.
        for (int i = 0; i < argbData.length; i++) {
            int alpha = 0xff << 24;
            int R = (rgbData[3*i] & 0xff) << 16;
            int G = (rgbData[3*i+1] & 0xff) << 8;
            int B = rgbData[3*i + 2] & 0xff;
            argbData[i] = alpha + R + G + B;
        }

        result = Bitmap.createBitmap(argbData, width[0], height[0], Bitmap.Config.ARGB_8888);

        return result;

    }

    /**
     * Decodes at full size with no crop or scale and skips WebPGetInfo; it returns null for null
     * input or a failed decode.
     */
    public static Bitmap decodeToBitmap(byte[] data) {

        if (data == null) {
            return null;
        }

        Bitmap result = null;

        int[] width = new int[]{0};
        int[] height = new int[]{0};

        byte[] rgbData = RenrenWebpJNI.WebPAdvancedDecodeRGB(data, data.length, width, height,
                false, 0, 0, 0, 0,
                false, 0, 0);

        if (null == rgbData) {
            return null;
        }

        // RGB 转为不透明的 ARGB
        int[] argbData = new int[rgbData.length / 3];
        for (int i = 0; i < argbData.length; i++) {
            int alpha = 0xff << 24;
            int R = (rgbData[3*i] & 0xff) << 16;
            int G = (rgbData[3*i+1] & 0xff) << 8;
            int B = rgbData[3*i + 2] & 0xff;
            argbData[i] = alpha + R + G + B;
        }

        result = Bitmap.createBitmap(argbData, width[0], height[0], Bitmap.Config.ARGB_8888);

        return result;

    }

    /**
     * Reads the first 15 bytes. Bytes 0-3 must be "RIFF" and bytes 8-14 must be "WEBPVP8"; the
     * size field in bytes 4-7 is not checked. Because only "VP8" of the chunk tag is compared,
     * "VP8 ", "VP8L" and "VP8X" all pass.
     */
    public static boolean isWebpFile(File file) {

        boolean isWebpFile = false;
        if (file == null || !file.exists()) {
            return isWebpFile;
        }

        byte[] first15Bytes = readFileToData(file, 15);
        if(first15Bytes == null || first15Bytes.length < 15){
            return isWebpFile;
        }
        byte[] headerByte1 = new byte[4];
        byte[] headerByte2 = new byte[7];

        System.arraycopy(first15Bytes, 0, headerByte1, 0, 4);

        System.arraycopy(first15Bytes, 8, headerByte2, 0, 7);

        String header1 = new String(headerByte1);
        String header2 = new String(headerByte2);

        isWebpFile = ("RIFF".equals(header1) && "WEBPVP8".equals(header2));

        return isWebpFile;
    }

    /**
     * With amount <= 0, the buffer is sized from available(); otherwise it is exactly amount
     * bytes, filled by a single read. It returns null if the stream cannot be opened, and the
     * finally block closes the stream on every path.
     */
    private static byte[] readFileToData(File file, int amount) {

        byte[] data = null;

        FileInputStream inputStream = null;

        try {

            inputStream = new FileInputStream(file);

            int len = inputStream.available();

            if (amount <= 0) {
                data = new byte[len];
            } else {
                data = new byte[amount];
            }

            inputStream.read(data);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;

    }

}
