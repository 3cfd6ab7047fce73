package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Convolves each pixel's 3x3 neighbourhood with a kernel (row by row, top-left first); the
 * default kernel keeps the image as it is.
 */
public class GPUImage3x3ConvolutionFilter extends GPUImageFilterNewBlend {
    /**
     * kernel[3 * y + x] weights the sample at (x - 1, y - 1) texels. With transpose false,
     * convolutionMatrix[y] is column y, filled from kernel[3y] to kernel[3y + 2]. Alpha comes from
     * the centre sample.
     */
    private static final String CONVOLUTION_FRAGMENT_SHADER = "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform mediump mat3 convolutionMatrix;\n"
            + "uniform highp float texelWidth;\n"
            + "uniform highp float texelHeight;\n"
            + "void main()\n"
            + "{\n"
            + "    vec3 sum = vec3(0.0);\n"
            + "    for (int y = 0; y < 3; y++) {\n"
            + "        for (int x = 0; x < 3; x++) {\n"
            + "            vec2 offset = vec2(float(x - 1) * texelWidth, float(y - 1) * texelHeight);\n"
            + "            sum += texture2D(inputImageTexture, textureCoordinate + offset).rgb * convolutionMatrix[y][x];\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(sum, texture2D(inputImageTexture, textureCoordinate).a);\n"
            + "}";

    private float[] convolutionKernel = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};
    private int convolutionMatrixLocation;
    private int texelWidthLocation;
    private int texelHeightLocation;

    public GPUImage3x3ConvolutionFilter() {
        super(CONVOLUTION_FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        convolutionMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "convolutionMatrix");
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
    }

    /**
     * Needs at least nine values. The array is kept, not copied, and sent at each draw.
     */
    public void setConvolutionKernel(float[] kernel) {
        convolutionKernel = kernel;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniformMatrix3fv(convolutionMatrixLocation, 1, false, convolutionKernel, 0);
        // One texel in texture coordinates, so width 400 gives 0.0025. This assumes the input has
        // the output's size.
        GLES20.glUniform1f(texelWidthLocation, 1f / outputWidth);
        GLES20.glUniform1f(texelHeightLocation, 1f / outputHeight);
    }
}
