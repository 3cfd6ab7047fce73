/*
 * Warps the image around two eye points on the GPU. The constructor turns both eye centres from
 * screen pixels into texture coordinates. bindUniformLocations looks up the shader's x1, y1, x2,
 * y2 and value uniforms in the linked program, and passUniformValues writes the stored numbers
 * into them. The shader reads the picture from the first input and uses the red channel of the
 * second and third inputs as per-axis remapping tables.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageThreeInputFilter;

public class GPUImageEyesBiggerFilter extends GPUImageThreeInputFilter {
	/**
	 * Radius r is half the distance between the eye centres. A pixel within r of eye 1 (checked
	 * first), or else of eye 2, is moved. Each axis is remapped on its own: a coordinate smaller
	 * than the centre uses inputImageTexture3 over [centre-r, centre), otherwise
	 * inputImageTexture2 over [centre, centre+r), both sampled at row value, and red times r gives
	 * the source coordinate. Example with eyes at (0.4,0.5) and (0.6,0.5): r=0.1, and pixel x=0.45
	 * gives tmpx=0.5 and xdst=red*0.1+0.4. Other pixels are copied, and alpha is forced to 1.
	 */
	public static final String EYES_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
			+ " varying highp vec2 textureCoordinate2;\n"
			+ " varying highp vec2 textureCoordinate3;\n" + " \n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture2;\n"
			+ " uniform sampler2D inputImageTexture3;\n"
			+ " uniform highp float x1;\n" + " uniform highp float x2;\n"
			+ " uniform highp float y1;\n" + " uniform highp float y2;\n"
			+ " uniform highp float value;\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "       highp float r = sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)); \n"
			+ "       r = r*0.5;\n"
			+ "     highp vec4 textureColor;\n"
			+ "     highp float lin1;\n"
			+ "     highp float lin2;\n"
			+ "     lin1=distance(textureCoordinate,vec2(x1,y1));\n"
			+ "     lin2=distance(textureCoordinate,vec2(x2,y2));\n"
			+ "     highp float x;\n"
			+ "     highp float y;\n"
			+ "     highp float xdst;\n"
			+ "     highp float ydst;\n"
			+ "\n"
			+ "     if (lin1<r||lin2<r)\n"
			+ "     {\n"
			+ "         if (lin1<r)\n"
			+ "         {\n"
			+ "             x=x1;\n"
			+ "             y=y1;\n"
			+ "         }\n"
			+ "         else if(lin2<r)\n"
			+ "         {\n"
			+ "             x=x2;\n" + "             y=y2;\n" + "         }\n"
			+ "         \n" + "         highp vec4 textureColorx;\n"
			+ "         if(textureCoordinate.x<x)\n" + "         {\n"
			+ "             highp float tmpx=(textureCoordinate.x - x+r)/r;\n"
			+ "             textureColorx = texture2D(inputImageTexture3, vec2(tmpx,value));\n"
			+ "             xdst=textureColorx.r*r+x-r;\n"
			+ "         }\n" + "         else\n" + "         {\n"
			+ "             highp float tmpx=(textureCoordinate.x - x)/r;\n"
			+ "             textureColorx = texture2D(inputImageTexture2, vec2(tmpx,value));\n"
			+ "             xdst=textureColorx.r*r+x;\n" + "         }\n"
			+ "         \n" + "         highp vec4 textureColory;\n"
			+ "         if(textureCoordinate.y<y)\n" + "         {\n"
			+ "             highp float tmpy=(textureCoordinate.y - y+r)/r;\n"
			+ "             textureColory = texture2D(inputImageTexture3, vec2(tmpy,value));\n"
			+ "             ydst=textureColory.r*r+y-r;\n" + "         }\n"
			+ "         else\n" + "         {\n"
			+ "             highp float tmpy=(textureCoordinate.y - y)/r;\n"
			+ "             textureColory = texture2D(inputImageTexture2, vec2(tmpy,value));\n"
			+ "             ydst=textureColory.r*r+y;\n" + "         }\n"
			+ "         textureColor=texture2D(inputImageTexture, vec2(xdst,ydst));\n"
			+ "     }\n" + "     else\n" + "     {\n"
			+ "         textureColor=texture2D(inputImageTexture, textureCoordinate);\n"
			+ "     }\n" + "     \n"
			+ "     gl_FragColor = vec4(textureColor.rgb,1.0);\n" + " }";

	private float x1Value, y1Value, x2Value, y2Value, value;
	/**
	 * These are filled by bindUniformLocations and read by passUniformValues, so binding has to
	 * run first.
	 */
	private int x1Location, y1Location, x2Location, y2Location, valueLocation;

	/**
	 * Each pixel coordinate is divided by the screen size, so an eye at x=270 on a 1080-pixel-wide
	 * screen becomes 0.25. A zero screen size gives infinity or NaN.
	 */
	public GPUImageEyesBiggerFilter(float screenWidth, float screenHeight,
			float x1, float y1, float x2, float y2, float s) {
		super(EYES_FRAGMENT_SHADER);
		// eye positions normalised to texture coordinates
		x1Value = x1 / screenWidth;
		y1Value = y1 / screenHeight;
		x2Value = x2 / screenWidth;
		y2Value = y2 / screenHeight;
		value = 0.15f;
	}

	@Override
	public final void bindUniformLocations() {
		// The base call comes first so its inputs are bound before this filter's five uniforms.
		super.bindUniformLocations();
		x1Location = GLES20.glGetUniformLocation(getProgram(), "x1");
		x2Location = GLES20.glGetUniformLocation(getProgram(), "x2");
		y1Location = GLES20.glGetUniformLocation(getProgram(), "y1");
		y2Location = GLES20.glGetUniformLocation(getProgram(), "y2");
		valueLocation = GLES20.glGetUniformLocation(getProgram(), "value");
	};

	@Override
	public final void passUniformValues() {
		// Each float goes to the location of the shader uniform with the same name.
		super.passUniformValues();
		setFloat(x1Location, x1Value);
		setFloat(x2Location, x2Value);
		setFloat(y1Location, y1Value);
		setFloat(y2Location, y2Value);
		setFloat(valueLocation, value);
	}
}
