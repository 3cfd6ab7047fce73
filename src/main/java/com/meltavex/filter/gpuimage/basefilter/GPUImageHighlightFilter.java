package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Darkens the highlights: pixels brighter than mid-grey lose up to (1 - highlights) of their
 * luminance above it; 1 keeps the image.
 */
public class GPUImageHighlightFilter extends GPUImageFilterNewBlend {
    private float highlights = 1f;
    private int highlightsLocation;

    public GPUImageHighlightFilter() {
        // Below luminance 0.5 nothing changes. With highlights 0, luminance 0.75 loses 0.5 * 0.25
        // = 0.125 from every channel, and luminance 1 loses 0.5.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float highlights;\n"
                + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, W);\n"
                + "    gl_FragColor = vec4(clamp(c.rgb - vec3((1.0 - highlights) * smoothstep(0.5, 1.0, lum) * (lum - 0.5)), 0.0, 1.0), c.a);\n"
                + "}");
    }

    /**
     * Overrides the default of 1; the value is sent at every draw.
     */
    public GPUImageHighlightFilter(float highlights) {
        this();
        this.highlights = highlights;
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(highlightsLocation, highlights);
    }
}
