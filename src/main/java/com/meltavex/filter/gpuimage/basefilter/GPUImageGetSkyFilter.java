package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Makes the sky mask: white where a pixel is brighter than the threshold (the photo's average
 * brightness) and not redder than it is blue, black elsewhere.
 */
public class GPUImageGetSkyFilter extends GPUImageFilterNewBlend {
    private float threshold = 0.5f;
    private int thresholdLocation;

    public GPUImageGetSkyFilter() {
        // The mask ramps over a 0.1 band of luminance. With threshold 0.5, luminance 0.45 gives 0,
        // 0.5 gives 0.5 and 0.55 gives 1. Alpha is always 1.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float threshold;\n"
                + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, W);\n"
                + "    highp float sky = smoothstep(threshold - 0.05, threshold + 0.05, lum) * step(c.r, c.b + 0.05); gl_FragColor = vec4(vec3(sky), 1.0);\n"
                + "}");
    }

    /**
     * Overrides the 0.5 default; the value is sent at every draw.
     */
    public GPUImageGetSkyFilter(float threshold) {
        this();
        this.threshold = threshold;
    }

    @Override
    public void onInit() {
        super.onInit();
        thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(thresholdLocation, threshold);
    }
}
