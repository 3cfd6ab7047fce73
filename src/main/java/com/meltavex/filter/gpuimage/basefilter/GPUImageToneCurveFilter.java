package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;
import android.util.Log;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Photoshop curves. setFromCurveFile reads an .acv file (big-endian shorts: version, curve count,
 * then per curve its point count and points as output, input pairs; the curves are RGB, red,
 * green, blue), turns each curve into a 256-entry table through a natural cubic spline, and
 * uploads the combined table as a 256x1 texture: entry i holds the red, green and blue outputs
 * for input i. Here the RGB curve applies first, then the channel's own curve; the result is mixed
 * with the input by intensity.
 */
public class GPUImageToneCurveFilter extends GPUImageFilterNewBlend {
    /** The combined table as uploaded, RGBA per entry. */
    protected final byte[] toneCurveBytes = new byte[256 * 4];
    /**
     * Decides the composition order in setTables and is fixed per instance.
     */
    private final boolean channelsFirst;
    private float intensity = 1f;
    /**
     * NO_TEXTURE means the table is uploaded at the next draw; setTables resets to it.
     */
    private int curveTexture = OpenGlUtils.NO_TEXTURE;
    private int curveTextureLocation;
    private int intensityLocation;

    public GPUImageToneCurveFilter() {
        this(false);
    }

    /** With channelsFirst the channel's curve applies before the RGB curve. */
    protected GPUImageToneCurveFilter(boolean channelsFirst) {
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D toneCurveTexture;\n"
                + "uniform lowp float intensity;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec3 curved = vec3(texture2D(toneCurveTexture, vec2(c.r, 0.5)).r,\n"
                + "            texture2D(toneCurveTexture, vec2(c.g, 0.5)).g,\n"
                + "            texture2D(toneCurveTexture, vec2(c.b, 0.5)).b);\n"
                + "    gl_FragColor = vec4(mix(c.rgb, curved, intensity), c.a);\n"
                + "}");
        this.channelsFirst = channelsFirst;
        // A two-point curve from 0 to 255 is the identity, mapping entry i to i.
        int[] identity = curveTable(new float[] {0f, 255f}, new float[] {0f, 255f});
        setTables(identity, identity, identity, identity);
    }

    public void setFromCurveFile(InputStream input) {
        int[][] tables = new int[4][];
        try {
            DataInputStream in = new DataInputStream(input);
            // The version is read and ignored.
            in.readShort();
            // Shorts are signed, so a count above 32767 reads as negative and no curves are read.
            int count = in.readShort();
            for (int curve = 0; curve < count; curve++) {
                int points = in.readShort();
                float[] xs = new float[points];
                float[] ys = new float[points];
                for (int i = 0; i < points; i++) {
                    // Each point is stored output first, then input.
                    ys[i] = in.readShort();
                    xs[i] = in.readShort();
                }
                // Curves past the fourth are still read, to advance the stream, but are not used.
                if (curve < 4) {
                    tables[curve] = curveTable(xs, ys);
                }
            }
            input.close();
        } catch (IOException e) {
            // Only fully read curves were stored. The rest fall back to the identity below, so a
            // truncated file keeps its leading curves.
            Log.e("GPUImageToneCurveFilter", "curve file", e);
        }
        for (int i = 0; i < 4; i++) {
            if (tables[i] == null) {
                tables[i] = curveTable(new float[] {0f, 255f}, new float[] {0f, 255f});
            }
        }
        setTables(tables[0], tables[1], tables[2], tables[3]);
    }

    private void setTables(int[] rgb, int[] red, int[] green, int[] blue) {
        // The order red, green, blue matches the byte offsets 0, 1 and 2 of each entry.
        int[][] channels = {red, green, blue};
        for (int i = 0; i < 256; i++) {
            for (int c = 0; c < 3; c++) {
                // By default the channel curve is applied after the RGB curve: if RGB maps 100 to
                // 120 and red maps 120 to 130, entry 100's red is 130. curveTable clamps to
                // 0..255, so every value indexes the other table.
                int value = channelsFirst ? rgb[channels[c][i]] : channels[c][rgb[i]];
                // In Java, values above 127 wrap negative as bytes, but the upload reads unsigned
                // bytes, so 200 still arrives as 200.
                toneCurveBytes[i * 4 + c] = (byte) value;
            }
            toneCurveBytes[i * 4 + 3] = (byte) 255;
        }
        // Deleting and resetting to NO_TEXTURE makes the next draw upload the new bytes.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glDeleteTextures(1, new int[] {curveTexture}, 0);
                curveTexture = OpenGlUtils.NO_TEXTURE;
            }
        });
    }

    /** The curve through the points (x ascending after sorting) at inputs 0 to 255, held flat past its ends. */
    static int[] curveTable(float[] xs, float[] ys) {
        // Indices are sorted rather than values, so each x stays paired with its y.
        Integer[] order = new Integer[xs.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> Float.compare(xs[a], xs[b]));
        int n = 0;
        float[] x = new float[xs.length];
        float[] y = new float[xs.length];
        for (int i : order) {
            // Duplicate inputs keep one point. Arrays.sort on objects is stable, so the one kept
            // is the earliest in the file.
            if (n == 0 || xs[i] > x[n - 1]) {
                x[n] = xs[i];
                y[n] = ys[i];
                n++;
            }
        }
        // Second derivatives of the natural spline (zero at both ends).
        float[] d2 = new float[n];
        float[] u = new float[n];
        // This is the forward sweep of the tridiagonal solve. With two points it does not run and
        // d2 stays zero, so the curve is a straight line.
        for (int i = 1; i < n - 1; i++) {
            float sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1]);
            float p = sig * d2[i - 1] + 2f;
            d2[i] = (sig - 1f) / p;
            float slope = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1]);
            u[i] = (6f * slope / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p;
        }
        // This is back substitution. d2[n - 1] is never set, so it stays 0 as the natural end
        // condition.
        for (int i = n - 2; i >= 0; i--) {
            d2[i] = d2[i] * d2[i + 1] + u[i];
        }
        int[] table = new int[256];
        // t only rises, so k only moves forward and each segment is found once.
        int k = 0;
        for (int t = 0; t < 256; t++) {
            float value;
            // A single point gives a constant table.
            if (n == 1 || t <= x[0]) {
                value = y[0];
            } else if (t >= x[n - 1]) {
                value = y[n - 1];
            } else {
                while (t > x[k + 1]) {
                    k++;
                }
                float h = x[k + 1] - x[k];
                float a = (x[k + 1] - t) / h;
                float b = (t - x[k]) / h;
                // With d2 zero this reduces to linear interpolation: points (0, 0) and (255, 255)
                // give 100 at t = 100.
                value = a * y[k] + b * y[k + 1] + ((a * a * a - a) * d2[k] + (b * b * b - b) * d2[k + 1]) * h * h / 6f;
            }
            // The spline can overshoot between points, so the result is rounded and clamped to
            // 0..255.
            table[t] = Math.max(0, Math.min(255, Math.round(value)));
        }
        return table;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        curveTextureLocation = GLES20.glGetUniformLocation(getProgram(), "toneCurveTexture");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Unit 3 is active before generation and binding, matching the sampler value 3 set below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        if (curveTexture == OpenGlUtils.NO_TEXTURE) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            curveTexture = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture);
            // Linear filtering blends neighbouring entries. Clamping to the edge stops inputs 0
            // and 1 from blending with the far end.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // 256 by 1 RGBA is 1024 bytes, exactly toneCurveBytes. A 1024-byte row also meets the
            // default 4-byte alignment.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(toneCurveBytes));
        }
        // The texture is bound on every draw, not only after an upload.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture);
        GLES20.glUniform1i(curveTextureLocation, 3);
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[] {curveTexture}, 0);
        // Resetting to NO_TEXTURE makes a later draw create the texture again.
        curveTexture = OpenGlUtils.NO_TEXTURE;
    }
}
