package com.meltavex.filter.gpuimage.basefilter;

/**
 * Soft-light blend of the second input over the first. The second input's alpha weighs the blended
 * colour against the first input.
 */
public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageSoftLightBlendFilter() {
        // The output alpha is always the first input's, so a transparent second input never makes
        // the result transparent. Where its alpha is 0, the first input shows unchanged.
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + BlendModes.FUNCTIONS
                + "void main()\n"
                + "{\n"
                + "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    mediump vec4 over = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    mediump vec3 blended = softLight(base.rgb, over.rgb);\n"
                + "    gl_FragColor = vec4(mix(base.rgb, blended, over.a), base.a);\n"
                + "}");
    }
}
