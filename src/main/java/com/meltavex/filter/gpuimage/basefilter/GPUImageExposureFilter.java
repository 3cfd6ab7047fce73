package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Multiplies the colour by 2 to the power exposure (in stops, 0 keeps the image).
 */
public class GPUImageExposureFilter extends GPUImageFilterNewBlend {
    private float exposure = 0f;
    private int exposureLocation;

    public GPUImageExposureFilter() {
        // Exposure 1 doubles each channel (0.3 to 0.6) and -1 halves it. Results above 1 are
        // clamped.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float exposure;\n"
                + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, W);\n"
                + "    gl_FragColor = vec4(clamp(c.rgb * pow(2.0, exposure), 0.0, 1.0), c.a);\n"
                + "}");
    }

    /**
     * Sets the starting value. It is sent at every draw, so setExposure can still change it.
     */
    public GPUImageExposureFilter(float exposure) {
        this();
        this.exposure = exposure;
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }

    public void setExposure(float value) {
        exposure = value;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(exposureLocation, exposure);
    }
}
