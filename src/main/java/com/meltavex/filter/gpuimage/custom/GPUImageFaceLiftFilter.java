/*
 * Warps a rectangular face region sideways on the GPU. The constructor widens the rectangle and
 * normalises it, bindUniformLocations fetches the x1, y1, w, h and value uniforms, and
 * passUniformValues loads them. The shader splits the region into three vertical strips. The outer
 * strips have x remapped through the red channel of inputImageTexture2 and inputImageTexture3,
 * with a row taken from inputImageTexture4 at each pixel's height. The middle strip and everything
 * outside the region stay unchanged.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageFourInputFilter;

public class GPUImageFaceLiftFilter extends GPUImageFourInputFilter {

	/**
	 * Example with x1=0.2 and w=0.6: a pixel at x=0.3 gives tmpx=0.5, which is in the left strip,
	 * so tmp is the red of texture2 at (0.5, row). If that red were 0.4, the shader samples x =
	 * 0.4*0.6/3+0.2 = 0.28 instead. The row is texture4's red times value, so with value 0.15 it
	 * stays within [0,0.15]. Only x moves, and the strict comparisons leave the rectangle's edges
	 * untouched.
	 */
	public static final String FACELIFT_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ " varying highp vec2 textureCoordinate2;\n"
			+ " varying highp vec2 textureCoordinate3;\n"
			+ " varying highp vec2 textureCoordinate4;\n"
			+ " \n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture2;\n"
			+ " uniform sampler2D inputImageTexture3;\n"
			+ " uniform sampler2D inputImageTexture4;\n"
			+ " uniform highp float x1;\n"
			+ " uniform highp float w;\n"
			+ " uniform highp float y1;\n"
			+ " uniform highp float h;\n"
			+ " uniform highp float value;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "     mediump vec4 textureColor;\n"
			+ "     if (textureCoordinate.x>x1&&textureCoordinate.x<x1+w\n"
			+ "         &&textureCoordinate.y>y1&&textureCoordinate.y<y1+h)\n"
			+ "     {\n"
			+ "         highp float tmp;\n"
			+ "         highp float tmpx;\n"
			+ "         highp float tmpy;\n"
			+ "         tmpx= 3.0*(textureCoordinate.x - x1)/w;\n"
			+ "         tmpy = (textureCoordinate.y-y1)/h;\n"
			+ "         highp vec4 textureColor4 = texture2D(inputImageTexture4, vec2(tmpy,0.5))*value;"
			+ "         if(tmpx<1.0)\n"
			+ "         {\n"
			+ "             tmp = tmpx;\n"
			+ "             mediump vec4 textureColor2 = texture2D(inputImageTexture2, vec2(tmp,textureColor4.r));\n"
			+ "             tmp = textureColor2.r;\n"
			+ "         }\n"
			+ "         else if (tmpx<2.0)\n"
			+ "         {\n"
			+ "             tmp = tmpx;\n"
			+ "         }\n" + "         else\n" + "         {\n"
			+ "             tmp = tmpx-2.0;\n"
			+ "             mediump vec4 textureColor3 = texture2D(inputImageTexture3, vec2(tmp,textureColor4.r));\n"
			+ "             tmp = textureColor3.r+2.0;\n" + "         }\n"
			+ "\n"
			+ "         highp float tmp3 = tmp*w/3.0+x1;\n"
			+ "         textureColor = texture2D(inputImageTexture, vec2(tmp3,textureCoordinate.y));\n"
			+ "     }\n" + "     else\n" + "     {\n"
			+ "         textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "     }\n" + "     \n"
			+ "     gl_FragColor = vec4(textureColor.rgb,1.0);\n" + " }";

	private float x1Value, y1Value, widthValue, heightValue;
	private float value;
	private int x1Location, y1Location, widthLocation, heightLocation,
			valueLocation;

	public GPUImageFaceLiftFilter(float screenWidth, float screenHeight,
			float x1, float y1, float width, float height, float s) {
		super(FACELIFT_FRAGMENT_SHADER);
		// face region widened and normalised to texture coordinates
		x1Value = (x1 - width/4) / screenWidth;
		// With the shifted left edge, the region runs from a quarter width left of x1 to a quarter
		// width right of x1+width. For example, x1=200 and width=400 on 1080 px span 100..700 px
		// (0.0926 and 0.556), which puts the face's centre half, 300..500, in the unchanged middle
		// strip.
		widthValue = 1.5f*width / screenWidth;
		y1Value = y1 / screenHeight;
		heightValue = 4.0f*height/3.0f / screenHeight;
		value = 0.15f;
	}

	@Override
	public final void bindUniformLocations() {
		super.bindUniformLocations();
		x1Location = GLES20.glGetUniformLocation(getProgram(), "x1");
		y1Location = GLES20.glGetUniformLocation(getProgram(), "y1");
		widthLocation = GLES20.glGetUniformLocation(getProgram(), "w");
		heightLocation = GLES20.glGetUniformLocation(getProgram(), "h");
		valueLocation = GLES20.glGetUniformLocation(getProgram(), "value");
	};

	@Override
	public final void passUniformValues() {
		super.passUniformValues();
		setFloat(x1Location, x1Value);
		setFloat(y1Location, y1Value);
		setFloat(widthLocation, widthValue);
		setFloat(heightLocation, heightValue);
		setFloat(valueLocation, value);
	}
}
