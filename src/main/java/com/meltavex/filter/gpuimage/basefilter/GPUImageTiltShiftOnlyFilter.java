package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

/**
 * Tilt-shift: keeps the sharp image (the blend filter's output) in the horizontal band between
 * the top and bottom focus levels and fades to the blurred image (the second filter's output)
 * over focusFallOffRate beyond them.
 */
public class GPUImageTiltShiftOnlyFilter extends GPUImageTwoInputFilter {
    private float topFocusLevel = 0.4f;
    private float bottomFocusLevel = 0.6f;
    private float focusFallOffRate = 0.2f;
    private int topLocation;
    private int bottomLocation;
    private int fallOffLocation;

    public GPUImageTiltShiftOnlyFilter() {
        // blur is 1 above top minus falloff, falls to 0 at top, stays 0 down to bottom, and rises
        // to 1 at bottom plus falloff. With the defaults, y 0.3 gives 0.5, y 0.5 gives 0, and y
        // 0.8 gives 1. The clamp covers top lying below bottom. A falloff of 0 gives equal
        // smoothstep edges, which GLSL leaves undefined.
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform highp float topFocusLevel;\n"
                + "uniform highp float bottomFocusLevel;\n"
                + "uniform highp float focusFallOffRate;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 sharp = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec4 blurred = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    highp float y = textureCoordinate2.y;\n"
                + "    highp float blur = 1.0 - smoothstep(topFocusLevel - focusFallOffRate, topFocusLevel, y)\n"
                + "            + smoothstep(bottomFocusLevel, bottomFocusLevel + focusFallOffRate, y);\n"
                + "    gl_FragColor = mix(sharp, blurred, clamp(blur, 0.0, 1.0));\n"
                + "}");
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        topLocation = GLES20.glGetUniformLocation(getProgram(), "topFocusLevel");
        bottomLocation = GLES20.glGetUniformLocation(getProgram(), "bottomFocusLevel");
        fallOffLocation = GLES20.glGetUniformLocation(getProgram(), "focusFallOffRate");
    }

    public void setTopFocusLevel(float level) {
        topFocusLevel = level;
    }

    public void setBottomFocusLevel(float level) {
        bottomFocusLevel = level;
    }

    public void setFocusFallOffRate(float rate) {
        focusFallOffRate = rate;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // These are uploaded on every draw, so the setters take effect on the next frame.
        setFloat(topLocation, topFocusLevel);
        setFloat(bottomLocation, bottomFocusLevel);
        setFloat(fallOffLocation, focusFallOffRate);
    }
}
