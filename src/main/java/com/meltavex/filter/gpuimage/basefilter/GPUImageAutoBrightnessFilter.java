/*
 * Brightens or darkens the image by scaling each colour channel by (1 + brightness), using a
 * pass-through vertex shader; the public constructor starts at brightness 0, which leaves colours
 * unchanged.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageAutoBrightnessFilter extends GPUImageFilterNewBlend{

	private float brightness = 0.0f;
	 private int brightnessLocation;
	 
	public GPUImageAutoBrightnessFilter(){
		this(0.0f);
	}
	 
	private GPUImageAutoBrightnessFilter(float newBrightness) {
		// Example: with brightness 0.5, a red of 0.4 becomes 0.6, and brightness -1 would send
		// every channel to 0; alpha passes through untouched.
		super("attribute vec4 position;\n" +
				"attribute vec4 inputTextureCoordinate;\n" +
				" \n" +
				"varying vec2 textureCoordinate;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"    gl_Position = position;\n" +
				"    textureCoordinate = inputTextureCoordinate.xy;\n" +
				"}",  
				"varying highp vec2 textureCoordinate;"+
				"uniform sampler2D inputImageTexture;"+
				"uniform lowp float brightness;"+
				"void main()"+
				"{"+
				"lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);"+
				"textureColor.r += textureColor.r*brightness;"+
				"textureColor.b += textureColor.b*brightness;"+
				"textureColor.g += textureColor.g*brightness;"+
				"gl_FragColor = vec4(textureColor.rgb, textureColor.w);"+
				"}");
	}

	@Override
	public final void onInit(){
		super.onInit();
		
		brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
	}
    
	@Override
	public final void onDrawArraysPre() {
		super.onDrawArraysPre();
		
		this.brightness = this.brightness;
        // Uploaded before every draw, so the shader always sees the current field value.
        setFloat(brightnessLocation, this.brightness);
	}
}
