/*
 * Applies the same per-channel shadow, midtone and highlight lookup correction through a
 * four-input shader, but derives its nine shifts once in the constructor from nine raw settings.
 * The raw values are rebased per tone: shadow shifts are shifted so their largest is 0, highlight
 * shifts so their smallest is 0, and midtone shifts are stretched to run from minus their largest
 * value to plus it. bindUniformLocations then stores the uniform handles and uploadUniformValues
 * sends the derived shifts, which no other method here changes.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageFourInputFilter;

/**
 * Adjjusts the colorbalance of an image
 */

public class GPUImageColorBalanceKeepBrightnessFilter extends GPUImageFourInputFilter {

    /**
     * Uniform handles set by bindUniformLocations, -1 for any name the program lacks.
     */
    private int shadowShiftRLocation;
    private int shadowShiftGLocation;
    private int shadowShiftBLocation;
    private int midShiftRLocation;
    private int midShiftGLocation;
    private int midShiftBLocation;
    private int highlightShiftRLocation;
    private int highlightShiftGLocation;
    private int highlightShiftBLocation;
    // 范围在-100～100 shadow,midtone,highlights中间对应0,-/+100对应深度为100%
    private int shadowShiftRValue = 0;
    private int shadowShiftGValue = 0;
    private int shadowShiftBValue = 0;
    private int midShiftRValue = 0;
    private int midShiftGValue = 0;
    private int midShiftBValue = 0;
    private int highlightShiftRValue = 0;
    private int highlightShiftGValue = 0;
    private int highlightShiftBValue = 0;


    /**
     * Takes shadow (r1, g1, b1), midtone (r2, g2, b2) and highlight (r3, g3, b3) settings. The
     * shader differs from the plain colour-balance one only in its three subtracted constants and
     * in using highp inside adjust and pixel_cb.
     */
    public GPUImageColorBalanceKeepBrightnessFilter(int r1, int g1, int b1, int r2,
                                                    int g2, int b2, int r3, int g3, int b3) {
        super("precision highp float;" +
                        "varying highp vec2 textureCoordinate;\n" +
                        " varying highp vec2 textureCoordinate2;\n" +
                        " varying highp vec2 textureCoordinate3;\n" +
                        " varying highp vec2 textureCoordinate4;\n" +
                        "\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " uniform sampler2D inputImageTexture2;\n" +
                        " uniform sampler2D inputImageTexture3;\n" +
                        " uniform sampler2D inputImageTexture4;\n" +
                        " uniform int shadowShiftR;\n" +
                        " uniform int shadowShiftG;\n" +
                        " uniform int shadowShiftB;\n" +
                        " uniform int midShiftR;\n" +
                        " uniform int midShiftG;\n" +
                        " uniform int midShiftB;\n" +
                        " uniform int highlightShiftR;\n" +
                        " uniform int highlightShiftG;\n" +
                        " uniform int highlightShiftB;\n" +
                        "highp float adjust(sampler2D map, highp float val, highp float shift)\n" +
                        "{\n" +
                        "   highp vec2 mapIdx = vec2(val,shift);\n" +
                        "   highp vec4 value = texture2D(map, mapIdx);\n" +
                        "   return value.g;\n" +
                        "}\n" +
                        "highp float pixel_cb(highp float val,highp float sshift,highp float mshift,highp float hshift){\n" +
                        "    highp float shadow;\n" +
                        "    highp float midtone;\n" +
                        "    highp float highlight;\n" +
                        "    highp float value;\n" +
                        "    shadow = adjust(inputImageTexture2,val,sshift);\n" +
                        "    midtone = adjust(inputImageTexture3,val,mshift);\n" +
                        "    highlight = adjust(inputImageTexture4,val,hshift);\n" +
                        "    shadow = shadow - 0.392156;\n" +
                        "    midtone = midtone - 0.125490;\n" +
                        "    highlight = highlight - 0.282352;\n" +
                        "    value = val +shadow + midtone +highlight;\n" +
                        "    value = clamp(value,0.0,1.0);\n" +
                        "    return value;\n" +
                        "}\n" +
                        " \n" +
                        " void main()\n" +
                        " {\n" +
                        "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "    highp float r = textureColor.r;\n" +
                        "    highp float g = textureColor.g;\n" +
                        "    highp float b = textureColor.b;\n" +
                        "    highp float shadowRIndex = float(shadowShiftR);\n" +
                        "    shadowRIndex = (shadowRIndex+100.0)/200.0;\n" +
                        "    highp float mintoneRIndex = float(midShiftR);\n" +
                        "    mintoneRIndex = (mintoneRIndex+100.0)/200.0;\n" +
                        "    highp float highlightRIndex= float(highlightShiftR);\n" +
                        "    highlightRIndex = (highlightRIndex+100.0)/200.0;\n" +
                        "    highp float shadowGIndex= float(shadowShiftG);\n" +
                        "    shadowGIndex = (shadowGIndex+100.0)/200.0;\n" +
                        "    highp float mintoneGIndex= float(midShiftG);\n" +
                        "    mintoneGIndex = (mintoneGIndex+100.0)/200.0;\n" +
                        "    highp float highlightGIndex= float(highlightShiftG);\n" +
                        "    highlightGIndex = (highlightGIndex+100.0)/200.0;\n" +
                        "    highp float shadowBIndex= float(shadowShiftB);\n" +
                        "    shadowBIndex = (shadowBIndex+100.0)/200.0;\n" +
                        "    highp float mintoneBIndex= float(midShiftB);\n" +
                        "    mintoneBIndex = (mintoneBIndex+100.0)/200.0;\n" +
                        "    highp float highlightBIndex= float(highlightShiftB);\n" +
                        "    highlightBIndex = (highlightBIndex+100.0)/200.0;\n" +
                        "    float outR = pixel_cb(r,shadowRIndex,mintoneRIndex,highlightRIndex);\n" +
                        "    float outG = pixel_cb(g,shadowGIndex,mintoneGIndex,highlightGIndex);\n" +
                        "    float outB = pixel_cb(b,shadowBIndex,mintoneBIndex,highlightBIndex);\n" +
                        "    gl_FragColor = vec4(outR,outG,outB,1.0);\n" +
                        " }");
        // Rebase the midtones so the smallest becomes 0: (30, 10, 20) gives midValue 10 and (20,
        // 0, 10).
        int midValue = Math.min(Math.min(r2, g2), b2);
        int midR1 = r2 - midValue;
        int midG1 = g2 - midValue;
        int midB1 = b2 - midValue;
        // Indices 0, 1 and 2 stand for red, green and blue. These starting values are overwritten
        // below.
        int max = 0;
        int mid = 1;
        int min = 2;
        int maxValue;
        int minValue;

        // Order red and green first. On a tie green counts as max and red as min, so (10, 10, 0)
        // starts with max = 1.
        if (midR1 > midG1) {
            max = 0;
            min = 1;
            minValue = midG1;
            maxValue = midR1;
        } else {
            max = 1;
            min = 0;
            minValue = midR1;
            maxValue = midG1;
        }

        // Blue becomes max only when it is strictly larger. In that case minValue is at most the
        // old maxValue, which is below blue, so blue can't also become min and max and min always
        // differ.
        if (maxValue < midB1) {
            max = 2;
            maxValue = midB1;
        }

        if (minValue > midB1) {
            min = 2;
            minValue = midB1;
        }
        // The indices 0 + 1 + 2 sum to 3, so this leaves the one channel that is neither max nor
        // min.
        mid = 3 - max - min;
        // The total minus the largest and the smallest leaves the middle value: for (20, 0, 10)
        // that is 30 - 20 - 0 = 10.
        int midToneToZero = midR1 + midB1 + midG1 - maxValue - minValue;

        // The smallest channel, always 0 after rebasing, moves to -maxValue.
        if (min == 0) {
            midR1 = -maxValue;
        } else if (min == 1) {
            midG1 = -maxValue;
        } else if (min == 2) {
            midB1 = -maxValue;
        }

        // The middle channel maps by x to 2x - max, the line through (0, -max) and (max, max), and
        // the max channel stays at max. Tracing (30, 10, 20): max is red at 20, min is green at 0
        // and the middle is blue at 10, giving (20, -20, 0). All-equal input gives (0, 0, 0).
        if (mid == 0) {
            midR1 = 2 * midToneToZero - maxValue;
        } else if (mid == 1) {
            midG1 = 2 * midToneToZero - maxValue;
        } else if (mid == 2) {
            midB1 = 2 * midToneToZero - maxValue;
        }
        // Shadow shifts drop by their largest value, so each is at most 0: (10, -20, 5) gives (0,
        // -30, -5).
        int shadownValue = Math.max(Math.max(r1, g1), b1);
        // Highlight shifts drop by their smallest value, so each is at least 0: (30, 40, 10) gives
        // (20, 30, 0). With inputs in -100..100 a derived shift can reach ±200, which the shader
        // maps outside the 0..1 row range.
        int highlightValue = Math.min(Math.min(r3, g3), b3);
        shadowShiftRValue = r1 - shadownValue;
        shadowShiftGValue = g1 - shadownValue;
        shadowShiftBValue = b1 - shadownValue;
        midShiftRValue = midR1;
        midShiftGValue = midG1;
        midShiftBValue = midB1;
        highlightShiftRValue = r3 - highlightValue;
        highlightShiftGValue = g3 - highlightValue;
        highlightShiftBValue = b3 - highlightValue;

    }


    /**
     * Resolves the nine shift uniforms after super has bound the base filter's own.
     */
    @Override
    public final void bindUniformLocations() {
        super.bindUniformLocations();
        shadowShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftR");
        shadowShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftG");
        shadowShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftB");
        midShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftR");
        midShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftG");
        midShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftB");
        highlightShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftR");
        highlightShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftG");
        highlightShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftB");

    }

    /**
     * Sends the derived shifts on each upload, after the base filter's values. They go out
     * unchanged and become rows only in the shader.
     */
    @Override
    public final void uploadUniformValues() {
        super.uploadUniformValues();
        setInteger(shadowShiftRLocation, this.shadowShiftRValue);
        setInteger(shadowShiftGLocation, this.shadowShiftGValue);
        setInteger(shadowShiftBLocation, this.shadowShiftBValue);
        setInteger(midShiftRLocation, this.midShiftRValue);
        setInteger(midShiftGLocation, this.midShiftGValue);
        setInteger(midShiftBLocation, this.midShiftBValue);
        setInteger(highlightShiftRLocation, this.highlightShiftRValue);
        setInteger(highlightShiftGLocation, this.highlightShiftGValue);
        setInteger(highlightShiftBLocation, this.highlightShiftBValue);
    }

}
