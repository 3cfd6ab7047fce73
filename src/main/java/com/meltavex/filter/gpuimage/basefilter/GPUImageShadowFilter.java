package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Lifts the shadows: pixels darker than mid-grey gain up to shadows of their distance to it; 0
 * keeps the image.
 */
public class GPUImageShadowFilter extends GPUImageFilterNewBlend {
    private float shadows = 0f;
    private int shadowsLocation;

    public GPUImageShadowFilter() {
        // Worked case: lum 0.2 with shadows 1 gives smoothstep 0.352, so each channel gains 0.648
        // * 0.3, about 0.19. At lum 0.5 and above nothing changes, and negative shadows darken
        // instead.
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float shadows;\n"
                + "const highp vec3 W = vec3(0.299, 0.587, 0.114);\n"
                + "void main()\n"
                + "{\n"
                + "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float lum = dot(c.rgb, W);\n"
                + "    gl_FragColor = vec4(clamp(c.rgb + vec3(shadows * (1.0 - smoothstep(0.0, 0.5, lum)) * (0.5 - lum)), 0.0, 1.0), c.a);\n"
                + "}");
    }

    public GPUImageShadowFilter(float shadows) {
        this();
        // This is set after this(), so it overrides the 0 default.
        this.shadows = shadows;
    }

    @Override
    public void onInit() {
        super.onInit();
        shadowsLocation = GLES20.glGetUniformLocation(getProgram(), "shadows");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(shadowsLocation, shadows);
    }
}
