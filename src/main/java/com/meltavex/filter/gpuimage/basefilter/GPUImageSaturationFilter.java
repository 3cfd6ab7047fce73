package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Moves each colour away from (above 1) or toward (below 1) its grey of equal luminance.
 */
public class GPUImageSaturationFilter extends GPUImageFilterNewBlend {
    /**
     * 1 is the neutral default, because the mix then returns the input colour.
     */
    private float saturation = 1f;
    private int saturationLocation;

    public GPUImageSaturationFilter() {
        // Above 1 the mix extrapolates past the colour, and the clamp keeps the channels in 0..1.
        // At 0 every pixel becomes its grey lum, with weights summing to 1.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float saturation;\n"
                + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, W);\n"
                + "    gl_FragColor = vec4(clamp(mix(vec3(lum), c.rgb, saturation), 0.0, 1.0), c.a);\n"
                + "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
    }

    public void setSaturation(float value) {
        saturation = value;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // This is uploaded on every draw, so setSaturation takes effect on the next frame.
        setFloat(saturationLocation, saturation);
    }
}
