package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Adds brightness (-1 to 1, 0 keeps the image) to every channel.
 */
public class GPUImageBrightnessFilter extends GPUImageFilterNewBlend {
    private float brightness = 0f;
    private int brightnessLocation;

    public GPUImageBrightnessFilter() {
        // The offset goes to each colour channel before clamping, so 0.8 + 0.3 gives 1.0. Alpha is
        // kept.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float brightness;\n"
                + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, W);\n"
                + "    gl_FragColor = vec4(clamp(c.rgb + vec3(brightness), 0.0, 1.0), c.a);\n"
                + "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    /**
     * Read at every draw, so it can change between frames without re-initialising.
     */
    public void setBrightness(float value) {
        brightness = value;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(brightnessLocation, brightness);
    }
}
