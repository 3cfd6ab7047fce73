package com.meltavex.filter.gpuimage.basefilter;

/**
 * Local histogram equalisation: the second input is the 256x16 CDF image of
 * GPUImageNativeLibrary.GetCDFBitmap. Each pixel's luminance is looked up in the CDF of the cell
 * of the 4x4 grid it lies in, the colour is scaled to that equalised luminance, and the result is
 * mixed in by mixturePercent.
 */
public class GPUImageStarlightFilter extends GPUImageMixBlendFilter {
    public GPUImageStarlightFilter() {
        // The row is cell.y * 4 + cell.x, plus 0.5 to hit the row centre: column 1, row 2 reads
        // 9.5 / 16. The 0.999 clamp keeps coordinate 1.0 in cell 3. The 0.004 floor avoids
        // dividing by zero on black.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform lowp float mixturePercent;\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "    highp vec2 cell = floor(clamp(textureCoordinate, 0.0, 0.999) * 4.0);\n"
                + "    highp float equalised = texture2D(inputImageTexture2, vec2(lum, (cell.y * 4.0 + cell.x + 0.5) / 16.0)).r;\n"
                + "    highp vec3 rgb = clamp(c.rgb * equalised / max(lum, 0.004), 0.0, 1.0);\n"
                + "    gl_FragColor = vec4(mix(c.rgb, rgb, mixturePercent), c.a);\n"
                + "}");
    }
}
