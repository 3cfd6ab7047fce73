/*
 * Adjusts saturation with a single factor, computed per pixel in HSL terms. The shader finds
 * lightness L and saturation S from the channel extremes and turns the factor into a gain, sVal.
 * It then moves each channel away from L by (channel - L) * sVal, clamped to 0..1. The factor is
 * stored in a field, its uniform is found in onInit, and onInitialized or setSaturation uploads
 * it.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageSaturationVer3Filter extends GPUImageFilterNewBlend{

	private int saturationLocation;
	
	private float saturation;

	/**
	 * A factor of 0 is neutral: every channel keeps its value.
	 */
	public GPUImageSaturationVer3Filter()
	{
			this(0.0f);
	}
	
    public GPUImageSaturationVer3Filter(float saturation)
    {
        // For factors at or below 0 the gain equals the factor, so -1 collapses every channel to
        // L. For a positive factor, take S = 0.5: a factor of 0.2 gives 0.2 + 0.5 < 1, so sVal =
        // 1/0.8 - 1 = 0.25, while a factor of 0.6 reaches 1, so sVal = 1/0.5 - 1 = 1. The 0.001
        // keeps the light branch from dividing by zero on white.
        super("attribute vec4 position;\n"+
                     "attribute vec4 inputTextureCoordinate;\n"+
                     " \n"+
                     "varying vec2 textureCoordinate;\n"+
                     " \n"+
                     "void main()\n"+
                     "{\n"+
                     "    gl_Position = position;\n"+
                     "    textureCoordinate = inputTextureCoordinate.xy;\n"+
                     "}", 
     		   " varying highp vec2 textureCoordinate;\n"+
                     " \n"+
                     " uniform sampler2D inputImageTexture;\n"+
                     " uniform highp float saturation;\n"+
                     " \n"+
                     " void main()\n"+
                     " {\n"+
                     "     mediump float S;\n"+
                     "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"+
                     "     lowp float maxVal=max(textureColor.r,max(textureColor.g,textureColor.b));\n"+
                     "     lowp float minVal=min(textureColor.r,min(textureColor.g,textureColor.b));\n"+
                     "     mediump float delta=maxVal-minVal;\n"+
                     "     mediump float adVal=maxVal+minVal;\n"+
                     "     mediump float L=adVal/2.0;\n"+
                     "     if (L<0.5)\n"+
                     "     {\n"+
                     "         S=delta/adVal;\n"+
                     "     }\n"+
                     "     else\n"+
                     "     {\n"+
                     "         S=delta/(2.0-adVal+0.001);\n"+
                     "     }\n"+
                     "     mediump float sVal=saturation;\n"+
                     "     if (saturation>0.0)\n"+
                     "     {\n"+
                     "         sVal=saturation+S>=1.0?S:1.0-sVal;\n"+
                     "         sVal=1.0/sVal-1.0;\n"+
                     "     }\n"+
                     "     lowp vec3 texRes=clamp(textureColor.rgb+(textureColor.rgb-L)*sVal,0.0,1.0);\n"+
                     "     gl_FragColor=vec4(texRes,textureColor.a);\n"+
                     " }\n"+
                     "");
        this.saturation=saturation;
    }

	@Override
	public final void onInit() {
		super.onInit();
		
		saturationLocation = GLES20.glGetUniformLocation(getProgram(),"saturation");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		setSaturation(saturation);
	}
    
    /**
     * Stores the factor and uploads it; the location is valid only after onInit.
     */
    public final void setSaturation(float saturation)
    {
    	this.saturation=saturation;
    	setFloat(saturationLocation,this.saturation);
    }
	
}
