package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Scales each channel around mid-grey by contrast (1 keeps the image).
 */
public class GPUImageContrastFilter extends GPUImageFilterNewBlend {
    private float contrast = 1f;
    private int contrastLocation;

    public GPUImageContrastFilter() {
        // Computes (c - 0.5) * contrast + 0.5, clamped. Contrast 2 turns 0.75 into 1.0, and 0
        // flattens everything to 0.5. Alpha is kept.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float contrast;\n"
                + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, W);\n"
                + "    gl_FragColor = vec4(clamp((c.rgb - vec3(0.5)) * contrast + vec3(0.5), 0.0, 1.0), c.a);\n"
                + "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    /**
     * Takes effect at the next draw.
     */
    public void setContrast(float value) {
        contrast = value;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(contrastLocation, contrast);
    }
}
