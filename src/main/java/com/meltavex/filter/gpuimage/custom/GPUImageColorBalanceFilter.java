/*
 * Recolours an image on the GPU by adding separate shadow, midtone and highlight corrections to
 * each of its red, green and blue channels, read from three lookup textures. Nine integer settings
 * live in Java fields. bindUniformLocations stores the shader handle for each setting once the
 * program is linked, and uploadUniformValues pushes the nine values through those handles, so
 * binding has to run on the current program before any upload. In the shader each setting picks a
 * row and each channel value a column, and the three looked-up corrections are offset, summed onto
 * the channel and clamped.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageFourInputFilter;

/**
 * Adjjusts the colorbalance of an image
 */

public class GPUImageColorBalanceFilter extends GPUImageFourInputFilter {

    /**
     * Handles of the nine int uniforms, one field per uniform of the same name. They hold what
     * glGetUniformLocation returned in bindUniformLocations, which is -1 for a name the linked
     * program lacks; GL ignores a set on -1.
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
     * Passes the fragment shader to the four-input base filter: texture 1 is the image, and
     * textures 2, 3 and 4 are the shadow, midtone and highlight maps. adjust samples a map at
     * (channel value, shift row) and keeps only its green component, so each map acts as a table
     * with one curve per row. pixel_cb subtracts a fixed constant from each map result before
     * adding it to the channel, so a map entry equal to its constant leaves the channel unchanged.
     * The sum is clamped to 0..1, and alpha is always written as 1.0.
     */
    public GPUImageColorBalanceFilter() {
        super("precision highp float;\n" +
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
                        "float adjust(sampler2D map, float val, float shift)\n" +
                        "{\n" +
                        "   highp vec2 mapIdx = vec2(val,shift);\n" +
                        "   mediump vec4 value = texture2D(map, mapIdx);\n" +
                        "   return value.g;\n" +
                        "}\n" +
                        "float pixel_cb(float val,float sshift,float mshift,float hshift){\n" +
                        "    highp float shadow;\n" +
                        "    highp float midtone;\n" +
                        "    highp float highlight;\n" +
                        "    highp float value;\n" +
                        "    shadow = adjust(inputImageTexture2,val,sshift);\n" +
                        "    midtone = adjust(inputImageTexture3,val,mshift);\n" +
                        "    highlight = adjust(inputImageTexture4,val,hshift);\n" +
                        "    shadow = shadow - 0.415686;\n" +
                        "    midtone = midtone - 0.25098;\n" +
                        "    highlight = highlight - 0.12549;\n" +
                        "    value = val +shadow + midtone +highlight;\n" +
                        "    value = clamp(value,0.0,1.0);\n" +
                        "    return value;\n" +
                        "}\n" +
                        " \n" +
                        " void main()\n" +
                        " {\n" +
                        "    mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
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

    }


    /**
     * Resolves the nine shift uniforms by name in the linked program. super runs first so the base
     * filter's own bindings are done as well.
     */
    @Override
    public final void bindUniformLocations() {
        super.bindUniformLocations();
        // getProgram() must already be linked, otherwise each lookup returns -1 and the later
        // uploads have no effect.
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
     * Sends the nine settings to the shader. The base filter's values go first through super.
     */
    @Override
    public final void uploadUniformValues() {
        super.uploadUniformValues();
        int sRValue = this.shadowShiftRValue;
        int sGValue = this.shadowShiftGValue;
        int sBValue = this.shadowShiftBValue;
        int mRValue = this.midShiftRValue;
        int mGValue = this.midShiftGValue;
        int mBValue = this.midShiftBValue;
        int hRValue = this.highlightShiftRValue;
        int hGValue = this.highlightShiftGValue;
        int hBValue = this.highlightShiftBValue;
        this.shadowShiftRValue = sRValue;
        this.shadowShiftGValue = sGValue;
        this.shadowShiftBValue = sBValue;
        this.midShiftRValue = mRValue;
        this.midShiftGValue = mGValue;
        this.midShiftBValue = mBValue;
        this.highlightShiftRValue = hRValue;
        this.highlightShiftGValue = hGValue;
        this.highlightShiftBValue = hBValue;
        // Raw settings go to the GPU unchanged, and the -100..100 to row conversion happens only
        // in the shader. A value outside that range gives a row coordinate outside 0..1, where the
        // texture's wrap mode decides which row is read.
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
