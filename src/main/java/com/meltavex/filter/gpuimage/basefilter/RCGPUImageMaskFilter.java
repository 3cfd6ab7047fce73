package com.meltavex.filter.gpuimage.basefilter;

/**
 * Lays the mask picture (the second input) over the frame where the mask is opaque.
 */
public class RCGPUImageMaskFilter extends GPUImageTwoInputFilter {
    public RCGPUImageMaskFilter() {
        // The mask's alpha picks the mix: 0 keeps the frame, 1 shows the mask colour, 0.5 gives
        // half of each. The frame's own alpha is kept.
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec4 mask = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    gl_FragColor = vec4(mix(c.rgb, mask.rgb, mask.a), c.a);\n"
                + "}");
    }
}
