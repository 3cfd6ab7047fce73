/*
 * Changes the saturation of red, green and blue independently, each only within its own hue range.
 * The fragment shader computes the pixel's HSV hue in degrees and the plain average of its
 * channels. It then mixes one channel between that average and its original value, using the
 * matching factor. Factors are kept in fields, onInit resolves the uniform locations and
 * onInitialized uploads them; setSaturation changes all three later.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageRGBSaturationFilter extends GPUImageFilterNewBlend {


    /**
     * Uniform handles set by onInit and used by every upload.
     */
    private int redSaturationLocation;
    private int greenSaturationLocation;
    private int blueSaturationLocation;
    /**
     * Current factors. A value of 1 keeps a channel, 0 replaces it with the pixel's average, and
     * values above 1 push it further away.
     */
    private float redSaturation = 1.f;
    private float greenSaturation = 1.f;
    private float blueSaturation = 1.f;

    /**
     * The factors start at 1, so the output matches the input until setSaturation is called.
     */
    public GPUImageRGBSaturationFilter() {
        this(1.f, 1.f, 1.f);
    }

    /**
     * The arguments become the initial per-channel factors.
     */
    private GPUImageRGBSaturationFilter(float redSaturation,float greenSaturation,float blueSaturation) {
        // The three weighting constants are equal, so each channel mixes toward the same average.
        // Red acts on hues 315 through 45, wrapping past 0; green acts on 75-165 and blue on
        // 195-285. Hues in 45-75, 165-195 and 285-315 pass through unchanged. Gray pixels get hue
        // 0 but stay unchanged, because their average equals each channel. Example: (0.2, 0.6,
        // 0.4) has hue 60*(0.4-0.2)/0.4 + 120 = 150 and average 0.4, so a greenSaturation of 0.5
        // gives g = 0.5 while r and b stay as they are.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform lowp float redSaturation;\n" +
                "uniform lowp float greenSaturation;\n" +
                "uniform lowp float blueSaturation;\n" +
        	    "const mediump vec3 luminanceWeightingR = vec3(0.3333, 0.3333, 0.3333);\n" +
        	    "const mediump vec3 luminanceWeightingG = vec3(0.3333, 0.3333, 0.3333);\n" +
        	    "const mediump vec3 luminanceWeightingB = vec3(0.3333, 0.3333, 0.3333);\n" +
                "void main()\n" +
                "{\n" +
              "   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
              "   lowp float luminanceR = dot(textureColor.rgb, luminanceWeightingR);\n" +
              "   lowp float luminanceG = dot(textureColor.rgb, luminanceWeightingG);\n" +
              "   lowp float luminanceB = dot(textureColor.rgb, luminanceWeightingB);\n" +
              "   lowp float maxValue =max(textureColor.r, max(textureColor.g, textureColor.b));\n" +
              "   lowp float minValue =min(textureColor.r, min(textureColor.g, textureColor.b));\n" +
              "   lowp float hue = 0.0;\n" +
              "   if(maxValue == minValue)\n" +
              "   {\n" +
              "       hue = 0.0;\n" +
              "   }\n" +
              "   else if(maxValue == textureColor.r&&textureColor.g>=textureColor.b)\n" +
              "   {\n" +
              "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue);\n" +
              "   }\n" +
              "   else if(maxValue == textureColor.r&&textureColor.g<textureColor.b)\n" +
              "   {\n" +
              "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue)+360.0;\n" +
              "   }\n" +
              "   else if(maxValue == textureColor.g)\n" +
              "   {\n" +
              "       hue = 60.0*(textureColor.b-textureColor.r)/(maxValue-minValue)+120.0;\n" +
              "   }\n" +
              "   else if(maxValue == textureColor.b)\n" +
              "   {\n" +
              "       hue = 60.0*(textureColor.r-textureColor.g)/(maxValue-minValue)+240.0;\n" +
              "   }\n" +
              "   lowp float r=textureColor.r;\n" +
              "   lowp float g =textureColor.g;\n" +
              "   lowp float b = textureColor.b;\n" +
              "   if((hue>=315.0&&hue<=360.0)||(hue>=0.0&&hue<=45.0))\n" +
              "   {\n" +
              "   \t\tr = mix(luminanceR, textureColor.r, redSaturation);\n" +
              "   }\n" +
              "   if((hue>=75.0&&hue<=165.0))\n" +
              "   {\n" +
              "   \t\tg=mix(luminanceG, textureColor.g, greenSaturation);\n" +
              "   }\n" +
              "   if((hue>=195.0&&hue<=285.0))\n" +
              "   {\n" +
              "   \t\tb=mix(luminanceB, textureColor.b, blueSaturation);\n" +
              "   }\n" +
              "   gl_FragColor = vec4(r, g, b, textureColor.w);\n" +
              "}\n");
        this.redSaturation = redSaturation;
        this.greenSaturation = greenSaturation;
        this.blueSaturation = blueSaturation;
    }

    /**
     * Replaces all three factors at once. There is no single-channel setter, so callers pass the
     * unchanged factors again.
     */
    public void setSaturation(float redSaturation, float greenSaturation, float blueSaturation) {
        this.redSaturation = redSaturation;
        this.greenSaturation = greenSaturation;
        this.blueSaturation = blueSaturation;
        setFloat(redSaturationLocation, this.redSaturation);
        setFloat(greenSaturationLocation, this.greenSaturation);
        setFloat(blueSaturationLocation, this.blueSaturation);
    }

    /**
     * Resolves the three uniform locations once the superclass has linked the program.
     */
    @Override
    public final void onInit() {
        super.onInit();
        redSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "redSaturation");
        greenSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "greenSaturation");
        blueSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "blueSaturation");
    }

    /**
     * Uploads the stored factors so the first draw uses the values kept in the fields.
     */
    @Override
    public final void onInitialized() {
        super.onInitialized();
        this.redSaturation = this.redSaturation;
        setFloat(redSaturationLocation, this.redSaturation);
        this.greenSaturation = this.greenSaturation;
        setFloat(greenSaturationLocation, this.greenSaturation);
        this.blueSaturation = this.blueSaturation;
        setFloat(blueSaturationLocation, this.blueSaturation);
    }
}
