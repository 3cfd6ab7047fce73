package com.meltavex.filter.gpuimage.basefilter;

/**
 * Soft-light blend of the second input over the first, weighed by the second input's alpha and
 * by mixturePercent.
 */
public class GPUImageSoftLightAlphaBlendFilter extends GPUImageMixBlendFilter {
    public GPUImageSoftLightAlphaBlendFilter() {
        // The weight is the second input's alpha times mixturePercent: alpha 0.8 and
        // mixturePercent 0.5 give the soft-light colour 40%. The output alpha is always the first
        // input's.
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform lowp float mixturePercent;\n"
                + BlendModes.FUNCTIONS
                + "void main()\n"
                + "{\n"
                + "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    mediump vec4 over = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    gl_FragColor = vec4(mix(base.rgb, softLight(base.rgb, over.rgb), over.a * mixturePercent), base.a);\n"
                + "}");
    }
}
