package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Sharpens by adding sharpness times the difference between each pixel and its four neighbours;
 * 0 keeps the image, negative values soften it.
 */
public class GPUImageSharpenFilter extends GPUImageFilterNewBlend {
    private float sharpness;
    private int sharpnessLocation;
    private int texelLocation;

    public GPUImageSharpenFilter() {
        this(0f);
    }

    public GPUImageSharpenFilter(float sharpness) {
        // 4c minus the four neighbours is zero on flat areas, so those stay unchanged at any
        // sharpness. An edge step of 0.1 with sharpness 1 is pushed out by about 0.1 on each side,
        // and the clamp keeps the result in 0..1.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float sharpness;\n"
                + "uniform highp vec2 texel;\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp vec3 sum = texture2D(inputImageTexture, textureCoordinate - vec2(texel.x, 0.0)).rgb\n"
                + "            + texture2D(inputImageTexture, textureCoordinate + vec2(texel.x, 0.0)).rgb\n"
                + "            + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texel.y)).rgb\n"
                + "            + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texel.y)).rgb;\n"
                + "    gl_FragColor = vec4(clamp(c.rgb + sharpness * (4.0 * c.rgb - sum), 0.0, 1.0), c.a);\n"
                + "}");
        // Only the field is set here; the uniform is written on each draw.
        this.sharpness = sharpness;
    }

    @Override
    public void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpness");
        texelLocation = GLES20.glGetUniformLocation(getProgram(), "texel");
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(sharpnessLocation, sharpness);
        // The step is recomputed on every draw from the current output size, so a resize is
        // followed: width 1080 gives 1/1080, about 0.000926. A zero size gives an infinite step.
        setFloatVec2(texelLocation, new float[] {1f / outputWidth, 1f / outputHeight});
    }
}
