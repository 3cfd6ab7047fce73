package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Raises each channel to the power gamma (1 keeps the image).
 */
public class GPUImageGammaFilter extends GPUImageFilterNewBlend {
    private float gamma = 1f;
    private int gammaLocation;

    public GPUImageGammaFilter() {
        // Gamma 2 turns 0.5 into 0.25, and gamma 0.5 turns 0.25 into 0.5. For positive gamma,
        // channels in 0 to 1 stay there. Alpha is kept.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float gamma;\n"
                + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, W);\n"
                + "    gl_FragColor = vec4(pow(c.rgb, vec3(gamma)), c.a);\n"
                + "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        gammaLocation = GLES20.glGetUniformLocation(getProgram(), "gamma");
    }

    /**
     * Sent at the next draw.
     */
    public void setGamma(float value) {
        gamma = value;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(gammaLocation, gamma);
    }
}
