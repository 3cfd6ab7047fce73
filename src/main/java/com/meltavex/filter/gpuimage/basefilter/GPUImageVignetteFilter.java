package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * Darkens toward black with the distance from the centre: untouched up to vignetteStart, fully
 * black from vignetteEnd on (distances in texture units).
 */
public class GPUImageVignetteFilter extends GPUImageFilterNewBlend {
    /**
     * With these defaults a pixel within 0.3 of the centre is untouched. At d = 0.525, halfway
     * between start and end, smoothstep gives 0.5, so the pixel is half darkened. A corner lies
     * about 0.707 away, short of 0.75, so it is never fully black.
     */
    private float vignetteStart = 0.3f;
    private float vignetteEnd = 0.75f;
    private int startLocation;
    private int endLocation;

    public GPUImageVignetteFilter() {
        super("varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform highp float vignetteStart;\n"
                + "uniform highp float vignetteEnd;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    highp float d = distance(textureCoordinate, vec2(0.5, 0.5));\n"
                + "    gl_FragColor = vec4(mix(c.rgb, vec3(0.0), smoothstep(vignetteStart, vignetteEnd, d)), c.a);\n"
                + "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        startLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
        endLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
    }

    /**
     * Both values reach the shader only at the next draw. Start should stay below end, since GLSL
     * leaves smoothstep undefined when start >= end.
     */
    public void setVignetteStart(float start) {
        vignetteStart = start;
    }

    public void setVignetteEnd(float end) {
        vignetteEnd = end;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(startLocation, vignetteStart);
        setFloat(endLocation, vignetteEnd);
    }
}
