package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageThreeInputFilter;

/**
 * Each channel goes through its row of the colour map of input 2, then the vignette picture of
 * input 3 multiplies the image.
 */
public class GPUImageLofiFilter extends GPUImageThreeInputFilter {
    public GPUImageLofiFilter() {
        // Rows 1/6, 1/2 and 5/6 are the band centres of the colour map. The vignette is read at
        // the image's own coordinates, so white leaves a pixel as it is and black turns it black.
        // Alpha becomes 1.
        super("precision lowp float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform sampler2D inputImageTexture3;\n"
                + "void main()\n"
                + "{\n"
                + "    vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    texel.r = texture2D(inputImageTexture2, vec2(texel.r, 0.16666)).r;\n"
                + "    texel.g = texture2D(inputImageTexture2, vec2(texel.g, 0.5)).g;\n"
                + "    texel.b = texture2D(inputImageTexture2, vec2(texel.b, 0.83333)).b;\n"
                + "    texel.rgb *= texture2D(inputImageTexture3, textureCoordinate).rgb;\n"
                + "    gl_FragColor = vec4(texel.rgb, 1.0);\n"
                + "}");
    }
}
