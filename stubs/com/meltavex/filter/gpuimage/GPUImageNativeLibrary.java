package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for the native image library ("gpuimage-library"), which can't be had. The two image
 * statistics the filters need are computed here in Java. DecryptFile stands for the library's
 * decoder of the app's hidden filter data: none is written, the bytes stay as they are.
 */
public class GPUImageNativeLibrary {

    /** Leaves the bytes as they are. */
    public void DecryptFile(byte[] data, int length) {
    }

    /**
     * Writes the luminance histograms of the image's 4x4 grid of cells into dst (256x16), one cell
     * per row (row = cellY * 4 + cellX): red and blue of column i hold the cell's cumulative share
     * of pixels with luminance up to i, green holds the luminance where that share reaches one half.
     */
    public static void GetCDFBitmap(Bitmap src, Bitmap dst) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] row = new int[256];
        for (int cell = 0; cell < 16; cell++) {
            int x0 = (cell % 4) * width / 4, x1 = (cell % 4 + 1) * width / 4;
            int y0 = (cell / 4) * height / 4, y1 = (cell / 4 + 1) * height / 4;
            int[] histogram = new int[256];
            int total = 0;
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    histogram[luminance(pixels[y * width + x])]++;
                    total++;
                }
            }
            int count = 0;
            int midpoint = -1;
            int[] cdf = new int[256];
            for (int i = 0; i < 256; i++) {
                count += histogram[i];
                cdf[i] = total == 0 ? 255 * (i + 1) / 256 : Math.round(255f * count / total);
                if (midpoint < 0 && (total == 0 ? i >= 127 : 2 * count >= total)) {
                    midpoint = i;
                }
            }
            for (int i = 0; i < 256; i++) {
                row[i] = 0xff000000 | (cdf[i] << 16) | (midpoint << 8) | cdf[i];
            }
            dst.setPixels(row, 0, 256, 0, cell, 256, 1);
        }
    }

    /** The mean luminance of the image, 0 to 255. */
    public static float GetAvgBrightness(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        long sum = 0;
        for (int pixel : pixels) {
            sum += luminance(pixel);
        }
        return pixels.length == 0 ? 0f : (float) sum / pixels.length;
    }

    private static int luminance(int color) {
        return (299 * ((color >> 16) & 0xff) + 587 * ((color >> 8) & 0xff) + 114 * (color & 0xff) + 500) / 1000;
    }
}
