package com.meltavex.filter.gpuimage.custom;

import com.meltavex.filter.gpuimage.basefilter.GPUImageThreeInputFilter;

/**
 * Each channel goes through its row of the colour map of input 2, then the luminance picks a
 * colour from the gradient map of input 3, mixed in by half.
 */
public class GPUImageValenciaFilter extends GPUImageThreeInputFilter {
    public GPUImageValenciaFilter() {
        // The weights 0.299, 0.587 and 0.114 sum to 1, so white reads the right end of the
        // gradient. The half mix of a channel at 0.8 with a gradient value of 0.4 gives 0.6.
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
                + "    float lum = dot(texel.rgb, vec3(0.299, 0.587, 0.114));\n"
                + "    texel.rgb = mix(texel.rgb, texture2D(inputImageTexture3, vec2(lum, 0.5)).rgb, 0.5);\n"
                + "    gl_FragColor = vec4(texel.rgb, 1.0);\n"
                + "}");
    }
}
