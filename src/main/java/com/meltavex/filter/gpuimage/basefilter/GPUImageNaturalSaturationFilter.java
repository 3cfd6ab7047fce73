/*
 * Vibrance-style saturation shader whose strength is a float uniform. The value is stored in a
 * field, its location is fetched in onInit, and onInitialized pushes the stored value through
 * setSaturation.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageNaturalSaturationFilter extends GPUImageFilterNewBlend {

	private int vibranceLocation;
	/**
	 * Starts at 1.0, which is what onInitialized sends unless setSaturation was called earlier.
	 */
	private float vibrance = 1.0f;
	public GPUImageNaturalSaturationFilter()
	{
		this(1.0f);
	}

	/**
	 * Reached only through the public no-argument constructor, which passes 1.0.
	 */
	private GPUImageNaturalSaturationFilter(float vibrance)
	{
		// amt grows with how far the brightest channel stands above the mean, scaled by 255/100.
		// For example, with r=1, g=b=0.5 and vibrance 1: big−avg=0.333, so amt≈−1.7. Every channel
		// that is not the maximum is moved by diff·|amt| away from the maximum.
		super("attribute vec4 position;\n" +
        "attribute vec4 inputTextureCoordinate;\n" +
        " \n" +
        "varying vec2 textureCoordinate;\n" +
        " \n" +
        "void main()\n" +
        "{\n" +
        "    gl_Position = position;\n" +
        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
        "}","precision highp float;   \n" +
        " varying highp vec2 textureCoordinate;\n" +
        " \n" +
        " uniform sampler2D inputImageTexture;\n" +
        " uniform float vibrance;\n" +
        " \n" +
        " \n" +
        " void main()\n" +
        " {\n" +
        "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
        "    float big = max(textureColor.r, max(textureColor.g, textureColor.b));\n" +
        "    float avg = (textureColor.r + textureColor.g + textureColor.b) / 3.0;\n" +
        "    float amt = -((abs(big - avg) * 2.0) * vibrance) / (100.0/255.0);\n" +
        "    float diff;\n" +
        "    if(textureColor.r != big) { \n" +
        "       diff = big - textureColor.r; \n" +
        "       textureColor.r += diff * amt; \n" +
        "    } \n" +
        "    if(textureColor.g != big) { \n" +
        "       diff = big - textureColor.g; \n" +
        "       textureColor.g += diff * amt; \n" +
        "    } \n" +
        "    if(textureColor.b != big) { \n" +
        "       diff = big - textureColor.b; \n" +
        "       textureColor.b += diff * amt; \n" +
        "    } \n" +
        "    gl_FragColor = textureColor;\n" +
        "     \n" +
        " }");
	}

	@Override
	public final void onInit() {
		super.onInit();
		// Looked up once the program exists, after super.onInit.
		vibranceLocation = GLES20.glGetUniformLocation(getProgram(), "vibrance");
	}
	@Override
	public final void onInitialized() {
		super.onInitialized();
		setSaturation(vibrance);
	}
	
	/**
	 * Stores the value and sends it to the shader. At 0, amt is 0 and pixels pass unchanged. Grey
	 * pixels have big = avg, so they stay grey at any setting. Larger values push the non-maximum
	 * channels further from the maximum in proportion.
	 */
	public final void setSaturation(float vibrance) {
		this.vibrance = vibrance; 
		setFloat(vibranceLocation, vibrance); 
	} 
}
