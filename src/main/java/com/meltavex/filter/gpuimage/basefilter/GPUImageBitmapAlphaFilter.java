package com.meltavex.filter.gpuimage.basefilter;

/**
 * Mixes the frame with the bitmap (the second input): mixturePercent 0 gives the bitmap, 1 the
 * frame.
 */
public class GPUImageBitmapAlphaFilter extends GPUImageMixBlendFilter {
    public GPUImageBitmapAlphaFilter() {
        // mix gives picture * (1 - p) + frame * p per channel, alpha included, so p 0.25 is a
        // quarter frame. The bitmap is sampled through its own textureCoordinate2.
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform lowp float mixturePercent;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 frame = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec4 picture = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    gl_FragColor = mix(picture, frame, mixturePercent);\n"
                + "}");
    }
}
