package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageSixInputFilter;

/**
 * Input 2 (vignette) multiplies the image, the metal picture of input 3 is laid over it through
 * the 2D soft-light map of input 4 (x: metal, y: image), the edge-burn picture of input 5
 * multiplies it, and each channel goes through its row of the curves map of input 6.
 */
public class GPUImageSutroFilter extends GPUImageSixInputFilter {
    public GPUImageSutroFilter() {
        // The order matters, because the map lookups are not linear: vignette before the
        // soft-light map, edge burn after it, curves last. Inputs 3 and 5 are read at
        // textureCoordinate. The rows 1/6, 1/2 and 5/6 are band centres. Alpha becomes 1.
        super("precision lowp float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform sampler2D inputImageTexture3;\n"
                + "uniform sampler2D inputImageTexture4;\n"
                + "uniform sampler2D inputImageTexture5;\n"
                + "uniform sampler2D inputImageTexture6;\n"
                + "void main()\n"
                + "{\n"
                + "    vec4 texel = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    texel.rgb *= texture2D(inputImageTexture2, textureCoordinate).rgb;\n"
                + "    vec3 metal = texture2D(inputImageTexture3, textureCoordinate).rgb;\n"
                + "    texel.r = texture2D(inputImageTexture4, vec2(metal.r, texel.r)).r;\n"
                + "    texel.g = texture2D(inputImageTexture4, vec2(metal.g, texel.g)).g;\n"
                + "    texel.b = texture2D(inputImageTexture4, vec2(metal.b, texel.b)).b;\n"
                + "    texel.rgb *= texture2D(inputImageTexture5, textureCoordinate).rgb;\n"
                + "    texel.r = texture2D(inputImageTexture6, vec2(texel.r, 0.16666)).r;\n"
                + "    texel.g = texture2D(inputImageTexture6, vec2(texel.g, 0.5)).g;\n"
                + "    texel.b = texture2D(inputImageTexture6, vec2(texel.b, 0.83333)).b;\n"
                + "    gl_FragColor = vec4(texel.rgb, 1.0);\n"
                + "}");
    }
}
