package com.meltavex.filter.gpuimage.basefilter;

/**
 * Hue blend: the hue of the second input with the saturation and value of the first. The second
 * input's alpha weighs the blended colour against the first input.
 */
public class GPUImageHueBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageHueBlendFilter() {
        // The output alpha is always the first input's. Where the second input's alpha is 0, the
        // first input's colour passes through unchanged. At 1, the blended colour replaces it
        // fully.
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + BlendModes.FUNCTIONS
                + "void main()\n"
                + "{\n"
                + "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    mediump vec4 over = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    mediump vec3 blended = hsv2rgb(vec3(rgb2hsv(over.rgb).x, rgb2hsv(base.rgb).yz));\n"
                + "    gl_FragColor = vec4(mix(base.rgb, blended, over.a), base.a);\n"
                + "}");
    }
}
