package com.meltavex.filter.gpuimage.basefilter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GPUImageToneCurveFilterTest {

    /** An .acv file with two curves: RGB through (0,0) (128,64) (255,255), red inverted. */
    private static ByteArrayInputStream curveFile() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Version 1, then the count of curves, 2.
        out.writeShort(1);
        out.writeShort(2);
        // Each point is written output first, then input: 64, 128 is input 128 to output 64.
        int[][] curves = {{0, 0, 64, 128, 255, 255}, {255, 0, 0, 255}};
        for (int[] curve : curves) {
            // Each curve is its point count, then the points.
            out.writeShort(curve.length / 2);
            for (int value : curve) {
                out.writeShort(value);
            }
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    private static int entry(GPUImageToneCurveFilter filter, int input, int channel) {
        // Four bytes per input level, channel 0 red, 1 green, 2 blue; & 0xff reads the byte
        // unsigned, so 191 is not -65.
        return filter.toneCurveBytes[input * 4 + channel] & 0xff;
    }

    @Test
    public void curveFileBecomesTheTable() throws IOException {
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        filter.setFromCurveFile(curveFile());
        // RGB curve first: 128 -> 64, then red's inverted curve: 64 -> 191; green has no curve of its own.
        assertEquals(191, entry(filter, 128, 0));
        assertEquals(64, entry(filter, 128, 1));
        assertEquals(64, entry(filter, 128, 2));
        assertEquals(0, entry(filter, 0, 1));
        assertEquals(255, entry(filter, 255, 2));
        // Between the points the natural cubic spline bends below the straight line (32).
        assertEquals(20, entry(filter, 64, 1));

        GPUImageToneCurveVer2Filter ver2 = new GPUImageToneCurveVer2Filter();
        ver2.setFromCurveFile(curveFile());
        // Red's own curve first: 128 -> 127, then the RGB curve: 127 -> about 63.
        assertEquals(63, entry(ver2, 128, 0), 1);
        assertEquals(255, entry(ver2, 0, 0));
    }
}
