/*
 * Remaps each colour channel through a contrast lookup texture that has one row per contrast
 * level. The level is kept in contrast and uploaded before every draw, and contrast 0 skips the
 * lookup and passes the image through.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

public class GPUImageContrastBrightnessVer2Filter extends GPUImageTwoInputFilter 
{
	private int contrastLocation;
    private int contrast=0; 
	
    public GPUImageContrastBrightnessVer2Filter()
    {
		super(FILTER_MIX_FRAGMENT_SHADER);
    }
	
	/**
	 * The row is (contrast + 150) / 300, so -150 reads row 0 and 150 reads row 1. Each channel is
	 * looked up separately with its own value as x, only the matching channel is kept, and alpha
	 * is set to 1.
	 */
	private static final String FILTER_MIX_FRAGMENT_SHADER =  "varying highp vec2 textureCoordinate;\n"+
			 " varying highp vec2 textureCoordinate2;\n"+
			 "\n"+
			 " uniform sampler2D inputImageTexture;\n"+
			 " uniform sampler2D inputImageTexture2;\n"+
			 " uniform int contrast;\n"+
			 " \n"+
			 " void main()\n"+
			 " {\n"+
			 "    mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"+
			 "    if(contrast==0)    { gl_FragColor = textureColor;}\n"+
			 "    else\n"+
			 "    {\n"+
			 "       highp float contrastIndex;\n"+
		     "       contrastIndex = float(contrast);\n"+
		     "       contrastIndex = (contrastIndex+150.0)/300.0;\n"+
		     "       highp vec2 maprIdx = vec2(textureColor.r,contrastIndex);\n"+
		     "       highp vec2 mapgIdx = vec2(textureColor.g,contrastIndex);\n"+
		     "       highp vec2 mapbIdx = vec2(textureColor.b,contrastIndex);\n"+
		     "       mediump vec4 textureColor2r = texture2D(inputImageTexture2, maprIdx);\n"+
		     "       mediump vec4 textureColor2g = texture2D(inputImageTexture2, mapgIdx);\n"+
		     "       mediump vec4 textureColor2b = texture2D(inputImageTexture2, mapbIdx);\n"+
		     "       gl_FragColor = vec4(textureColor2r.r,textureColor2g.g,textureColor2b.b,1.0);\n"+
			 "    }\n"+
			 " }";
	
	/**
	 * Also stored in the field, so onDrawArraysPre uploads it again on every draw.
	 */
	public final void setContrast(int value) {
		this.contrast = value;
		setInteger(contrastLocation, this.contrast);
	}
	
	@Override
	public final void onInit() {
		super.onInit();
		
		this.contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
	}

	@Override
	public final void onDrawArraysPre() {
		super.onDrawArraysPre();
		
        setInteger(contrastLocation, this.contrast);
	}

}
