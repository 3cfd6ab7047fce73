package com.meltavex.filter.gpuimage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GPUImageNativeLibraryTest {

    /** 8x8 greys: every 2x2 cell of the 4x4 grid holds 10, 20, 30 and 40 in the top cells, 200 below. */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Rows 0 and 1 are the top cells: x % 2 and y % 2 pick 10, 20, 30 or 40, mean 25;
                // rows 2 to 7 are all 200.
                int grey = y < 2 ? 10 * (1 + (x % 2) + 2 * (y % 2)) : 200;
                photo.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        return photo;
    }

    @Test
    public void averageBrightness() {
        // 16 pixels of mean 25 and 48 pixels of 200.
        assertEquals((16 * 25 + 48 * 200) / 64f, GPUImageNativeLibrary.GetAvgBrightness(photo()), 0.01f);
    }

    @Test
    public void cdfPerCell() {
        // One column per grey level and one row per cell of the 4x4 grid.
        Bitmap cdf = Bitmap.createBitmap(256, 16, Bitmap.Config.ARGB_8888);
        GPUImageNativeLibrary.GetCDFBitmap(photo(), cdf);
        // Top-left cell (row 0): half its pixels are at most 20, all at most 40; the midpoint is 20.
        assertEquals(0, Color.red(cdf.getPixel(9, 0)));
        // At level 25 the values 10 and 20 are counted, half of the cell: 128.
        assertEquals(128, Color.red(cdf.getPixel(25, 0)));
        assertEquals(255, Color.red(cdf.getPixel(40, 0)));
        assertEquals(20, Color.green(cdf.getPixel(255, 0)));
        // A cell of the lower rows (row 5) is all 200.
        assertEquals(0, Color.red(cdf.getPixel(199, 5)));
        // At its only level, 200, the whole cell is counted: 255.
        assertEquals(255, Color.blue(cdf.getPixel(200, 5)));
        assertEquals(200, Color.green(cdf.getPixel(0, 5)));
    }
}
