package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Morphological dilation of a mask: each pixel takes the largest value of its 3x3 neighbourhood.
 */
public class GPUImageDilationFilter extends GPUImageFilterNewBlend {
    private final float[] texel;
    private int texelLocation;

    public GPUImageDilationFilter(int imageWidth, int imageHeight) {
        this(imageWidth, imageHeight, "max");
    }

    /** With "min" the neighbourhood's smallest value is taken instead (erosion). */
    GPUImageDilationFilter(int imageWidth, int imageHeight, String pick) {
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp vec2 texel;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    for (int y = -1; y <= 1; y++) {\n"
                + "        for (int x = -1; x <= 1; x++) {\n"
                + "            c = " + pick + "(c, texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texel));\n"
                + "        }\n"
                + "    }\n"
                + "    gl_FragColor = c;\n"
                + "}");
        // One pixel in texture units per axis; for example, 640 wide gives 1/640, about 0.00156. A
        // zero size gives Infinity.
        texel = new float[] {1f / imageWidth, 1f / imageHeight};
    }

    @Override
    public void onInit() {
        super.onInit();
        // The location is read only after super.onInit has linked the program.
        texelLocation = GLES20.glGetUniformLocation(getProgram(), "texel");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloatVec2(texelLocation, texel);
    }
}
