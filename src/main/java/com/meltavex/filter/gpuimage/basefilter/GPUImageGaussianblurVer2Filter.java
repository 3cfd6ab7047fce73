package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

import java.util.Locale;

/**
 * One pass of a separable Gaussian blur: direction 0 blurs along x, 1 along y, so two filters in a
 * row blur both ways. The kernel spans radius pixels each side with the given sigma (in pixels);
 * its weights are written into the shader.
 */
public class GPUImageGaussianblurVer2Filter extends GPUImageFilterNewBlend {
    private final float[] step;
    private int stepLocation;

    public GPUImageGaussianblurVer2Filter(int radius, int sigma, int imageWidth, int imageHeight, int direction) {
        super(buildShader(radius, sigma));
        // One texel along the chosen axis, so width 800 gives 0.00125. Any direction other than 0
        // blurs along y.
        step = direction == 0 ? new float[] {1f / imageWidth, 0f} : new float[] {0f, 1f / imageHeight};
    }

    private static String buildShader(int radius, int sigma) {
        float[] weights = new float[radius + 1];
        float total = 0f;
        // Weights are normalised to sum to 1, with the centre counted once and the rest twice.
        // With radius 1 and sigma 1, the weights 1 and 0.6065 total 2.2131, giving 0.4519 for the
        // centre and 0.2741 each side.
        for (int i = 0; i <= radius; i++) {
            // sigma must not be 0, or the weights become NaN or 0.
            weights[i] = (float) Math.exp(-(i * i) / (2.0 * sigma * sigma));
            total += i == 0 ? weights[i] : 2 * weights[i];
        }
        // Locale.US keeps a dot as the decimal separator, which GLSL needs, whatever the device
        // locale.
        StringBuilder shader = new StringBuilder("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp vec2 step;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 sum = texture2D(inputImageTexture, textureCoordinate) * " + String.format(Locale.US, "%.6f", weights[0] / total) + ";\n");
        for (int i = 1; i <= radius; i++) {
            // ".0" makes i a float literal, as GLSL ES does not convert int to float on its own.
            // Radius r gives 2r + 1 taps.
            shader.append("    sum += (texture2D(inputImageTexture, textureCoordinate + ").append(i).append(".0 * step)")
                    .append(" + texture2D(inputImageTexture, textureCoordinate - ").append(i).append(".0 * step)) * ")
                    .append(String.format(Locale.US, "%.6f", weights[i] / total)).append(";\n");
        }
        return shader.append("    gl_FragColor = sum;\n}").toString();
    }

    @Override
    public void onInit() {
        super.onInit();
        stepLocation = GLES20.glGetUniformLocation(getProgram(), "step");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloatVec2(stepLocation, step);
    }
}
