package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

/**
 * Soft-light blend of the overlay filter's output over the blend filter's output, mixed in by
 * alpha.
 */
public class GPUImageSoftLightAlphaVer2BlendFilter extends GPUImageTwoInputFilter {
    private final float alpha;
    private int alphaLocation;

    public GPUImageSoftLightAlphaVer2BlendFilter(float alpha) {
        // The second input's alpha is not used here: the weight is alpha alone, the same across
        // the whole image. The output alpha is the first input's. At alpha 0 the first input
        // passes unchanged.
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform lowp float alpha;\n"
                + BlendModes.FUNCTIONS
                + "void main()\n"
                + "{\n"
                + "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    mediump vec4 over = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    gl_FragColor = vec4(mix(base.rgb, softLight(base.rgb, over.rgb), alpha), base.a);\n"
                + "}");
        // This is fixed at construction, since no setter exists; the uniform is rewritten on every
        // draw.
        this.alpha = alpha;
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(alphaLocation, alpha);
    }
}
