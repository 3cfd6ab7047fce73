/*
 * Turns the image a quarter turn by remapping texture coordinates in the fragment shader. The
 * direction comes from an int uniform, which onInitialized uploads after onInit has found its
 * location.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageRotateFilter extends GPUImageFilterNewBlend{

	private int flagLocation;
	
	// 0 turns the image a quarter turn one way, any other value the other way
	private int flag;
	
	public GPUImageRotateFilter(){
		this(0);
	}

	/**
	 * Example: with flag 0 the output at (0, 0) samples the input at (0, 1); with any other flag
	 * it samples (1, 0). Only a fragment shader is passed to the superclass.
	 */
	public GPUImageRotateFilter(int flag) {
		super(
                "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform int flag; \n" +
                " void main()\n" +
                " {\n" +
                "     highp vec2 rotCoord;\n" +
                "   if(flag ==0)\n" +
                "   {\n" +
                "     rotCoord.x = textureCoordinate.y;\n" +
                "     rotCoord.y = 1.0- textureCoordinate.x;\n" +
                "   }\n" +
                "   else\n" +
                "   {     " +
                "rotCoord.x = 1.0-textureCoordinate.y;\n" +
                "     rotCoord.y = textureCoordinate.x;\n" +
                "   }     " +
                "lowp vec4 textureColor = texture2D(inputImageTexture, rotCoord);\n" +
                "     \n" +
                "     gl_FragColor = textureColor;\n" +
                " }"
        );
		this.flag =flag;
	}

	@Override
	public final void onInit() {
		super.onInit();
		  flagLocation = GLES20.glGetUniformLocation(getProgram(),"flag");
	}

	/**
	 * Sends the stored direction. It is set only here, so changing the direction needs a new
	 * instance.
	 */
	@Override
	public final void onInitialized() {
		super.onInitialized();
		  setInteger(flagLocation,flag);
	}
}
