package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

/**
 * Soft-light blend of the picture (second input) over the blend filter's output, only where the
 * mask filter's output (third input) is white, mixed in by alpha. The mask is averaged over a
 * 5x5 neighbourhood of the image's pixels, so its edges fade gradually.
 */
public class GPUImageSoftLightAlphaMaskBlendFilter extends GPUImageThreeInputFilter {
    private final float alpha;
    private final float[] texel;
    private int alphaLocation;
    private int texelLocation;

    /**
     * The taps are spaced two texels apart, so the 25 samples reach four pixels each way. Dividing
     * by 25 keeps m within 0..1 when the mask's red is.
     */
    public GPUImageSoftLightAlphaMaskBlendFilter(float alpha, int imageWidth, int imageHeight) {
        this(alpha, imageWidth, imageHeight, "    for (int y = -2; y <= 2; y++) {\n"
                + "        for (int x = -2; x <= 2; x++) {\n"
                + "            m += texture2D(inputImageTexture3, textureCoordinate3 + vec2(float(x), float(y)) * texel * 2.0).r;\n"
                + "        }\n"
                + "    }\n"
                + "    m /= 25.0;\n");
    }

    /**
     * maskCode must leave the mask weight in m, which starts at 0. It runs after base and over are
     * read.
     */
    protected GPUImageSoftLightAlphaMaskBlendFilter(float alpha, int imageWidth, int imageHeight, String maskCode) {
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "varying highp vec2 textureCoordinate3;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform sampler2D inputImageTexture3;\n"
                + "uniform lowp float alpha;\n"
                + "uniform highp vec2 texel;\n"
                + BlendModes.FUNCTIONS
                + "void main()\n"
                + "{\n"
                + "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    mediump vec4 over = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    mediump float m = 0.0;\n"
                + maskCode
                + "    gl_FragColor = vec4(mix(base.rgb, softLight(base.rgb, over.rgb), alpha * m), base.a);\n"
                + "}");
        // This is fixed at construction, and the uniform is rewritten on every draw.
        this.alpha = alpha;
        // The sampling step follows the sizes given here, not the output size: width 720 gives
        // 1/720. A zero size gives an infinite step.
        texel = new float[] {1f / imageWidth, 1f / imageHeight};
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        texelLocation = GLES20.glGetUniformLocation(getProgram(), "texel");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(alphaLocation, alpha);
        setFloatVec2(texelLocation, texel);
    }
}
