package com.meltavex.filter.gpuimage.basefilter;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/** A black-and-white picture made from the red channel alone. */
public class GPUImageSingleChannelFilter extends GPUImageFilterNewBlend {
    public GPUImageSingleChannelFilter() {
        // Green and blue are discarded: all three output channels take red, and alpha passes
        // through.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    gl_FragColor = vec4(vec3(c.r), c.a);\n"
                + "}");
    }
}
