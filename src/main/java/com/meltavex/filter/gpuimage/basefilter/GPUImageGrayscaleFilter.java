package com.meltavex.filter.gpuimage.basefilter;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/** Replaces each colour by its luminance. */
public class GPUImageGrayscaleFilter extends GPUImageFilterNewBlend {
    public GPUImageGrayscaleFilter() {
        // Rec. 601 luma weights. They sum to 1, so white stays white. Alpha is kept.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = vec4(vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114))), c.a);\n"
                + "}");
    }
}
