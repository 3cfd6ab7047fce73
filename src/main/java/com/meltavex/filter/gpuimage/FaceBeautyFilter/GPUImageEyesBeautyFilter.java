package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageTwoInputFilter;

/**
 * Brightens the eyes: inside a circle of focusRadius around each of the two points (texture
 * units) the sharp image (the blend filter's output) gets strength times its difference from the
 * blurred image (the second filter's output) added. The effect is full from softness times the
 * radius and fades out at the radius.
 */
public class GPUImageEyesBeautyFilter extends GPUImageTwoInputFilter {
    private final float[] firstPoint;
    private final float[] secondPoint;
    private final float softness;
    private final float strength;
    private final float focusRadius;
    private int firstLocation;
    private int secondLocation;
    private int softnessLocation;
    private int strengthLocation;
    private int radiusLocation;

    /**
     * The points are in texture coordinates (0 to 1) with at least two floats each. They are kept,
     * not copied, so later changes reach the next draw. Example: radius 0.1 and softness 0.5 give
     * full effect within 0.05, fading to none at 0.1. Softness must stay below 1, because
     * smoothstep needs its first edge below its second.
     */
    public GPUImageEyesBeautyFilter(float[] firstPoint, float[] secondPoint, float softness, float strength, float focusRadius) {
        // The nearer of the two points decides, so overlapping circles do not add up. The clamp
        // keeps the amplified difference inside 0 to 1.
        super("varying highp vec2 textureCoordinate;\n"
                + "varying highp vec2 textureCoordinate2;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "uniform highp vec2 firstPoint;\n"
                + "uniform highp vec2 secondPoint;\n"
                + "uniform highp float softness;\n"
                + "uniform highp float strength;\n"
                + "uniform highp float focusRadius;\n"
                + "void main()\n"
                + "{\n"
                + "    lowp vec4 sharp = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    lowp vec4 blurred = texture2D(inputImageTexture2, textureCoordinate2);\n"
                + "    highp float d = min(distance(textureCoordinate, firstPoint), distance(textureCoordinate, secondPoint));\n"
                + "    highp float w = 1.0 - smoothstep(focusRadius * softness, focusRadius, d);\n"
                + "    gl_FragColor = vec4(clamp(sharp.rgb + (sharp.rgb - blurred.rgb) * strength * w, 0.0, 1.0), sharp.a);\n"
                + "}");
        this.firstPoint = firstPoint;
        this.secondPoint = secondPoint;
        this.softness = softness;
        this.strength = strength;
        this.focusRadius = focusRadius;
    }

    @Override
    public void bindUniformLocations() {
        // Called from onInit once the program is linked, so the locations are valid.
        super.bindUniformLocations();
        firstLocation = GLES20.glGetUniformLocation(getProgram(), "firstPoint");
        secondLocation = GLES20.glGetUniformLocation(getProgram(), "secondPoint");
        softnessLocation = GLES20.glGetUniformLocation(getProgram(), "softness");
        strengthLocation = GLES20.glGetUniformLocation(getProgram(), "strength");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "focusRadius");
    }

    @Override
    protected void onDrawArraysPre() {
        // These setters are queued on every draw and run before glDrawArrays.
        super.onDrawArraysPre();
        setFloatVec2(firstLocation, firstPoint);
        setFloatVec2(secondLocation, secondPoint);
        setFloat(softnessLocation, softness);
        setFloat(strengthLocation, strength);
        setFloat(radiusLocation, focusRadius);
    }
}
