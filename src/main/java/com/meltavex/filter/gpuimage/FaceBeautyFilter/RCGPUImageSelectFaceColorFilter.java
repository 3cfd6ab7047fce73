package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Makes the skin mask: white where a pixel's chroma lies in the skin range (Cb 77 to 127, Cr 133
 * to 173 of 255), black elsewhere.
 */
public class RCGPUImageSelectFaceColorFilter extends GPUImageFilterNewBlend {
    public RCGPUImageSelectFaceColorFilter(int imageWidth, int imageHeight) {
        // Full-range BT.601 RGB to Cb/Cr on a 0 to 255 scale. The bounds are inclusive, because
        // step(edge, x) is 1 when x >= edge.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb * 255.0;\n"
                + "    highp float cb = 128.0 - 0.168736 * c.r - 0.331264 * c.g + 0.5 * c.b;\n"
                + "    highp float cr = 128.0 + 0.5 * c.r - 0.418688 * c.g - 0.081312 * c.b;\n"
                + "    highp float skin = step(77.0, cb) * step(cb, 127.0) * step(133.0, cr) * step(cr, 173.0);\n"
                + "    gl_FragColor = vec4(vec3(skin), 1.0);\n"
                + "}");
    }
}
