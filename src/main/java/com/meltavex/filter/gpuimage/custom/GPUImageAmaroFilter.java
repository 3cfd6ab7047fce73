package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageFourInputFilter;

/**
 * Input 2 (a background picture) is laid over the image through the 2D overlay map of input 3 (x:
 * background, y: image), then each channel goes through its row of the colour map of input 4 (red,
 * green, blue rows).
 */
public class GPUImageAmaroFilter extends GPUImageFourInputFilter {
    public GPUImageAmaroFilter() {
        // Rows are sampled at 1/6, 1/2 and 5/6, the centres of three equal bands, so linear
        // filtering never blends neighbouring rows. For example, background red 0.2 over image red
        // 0.8 reads the overlay map at (0.2, 0.8). Alpha is forced to 1.
        super("precision lowp float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform sampler2D inputImageTexture3;\n"
                + "uniform sampler2D inputImageTexture4;\n"
                + "void main()\n"
                + "{\n"
                + "    vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec3 bb = texture2D(inputImageTexture2, textureCoordinate2).rgb;\n"
                + "    texel.r = texture2D(inputImageTexture3, vec2(bb.r, texel.r)).r;\n"
                + "    texel.g = texture2D(inputImageTexture3, vec2(bb.g, texel.g)).g;\n"
                + "    texel.b = texture2D(inputImageTexture3, vec2(bb.b, texel.b)).b;\n"
                + "    texel.r = texture2D(inputImageTexture4, vec2(texel.r, 0.16666)).r;\n"
                + "    texel.g = texture2D(inputImageTexture4, vec2(texel.g, 0.5)).g;\n"
                + "    texel.b = texture2D(inputImageTexture4, vec2(texel.b, 0.83333)).b;\n"
                + "    gl_FragColor = vec4(texel.rgb, 1.0);\n"
                + "}");
    }
}
