/*
 * Rotates pixel hue by band in a GLES2 fragment shader, with one angle each for red, yellow,
 * green, cyan, blue and magenta. The constructor builds the shader source and stores the angles in
 * degrees. onInit caches each uniform location, and onDrawArraysPre converts each angle to radians
 * with toRadians and uploads it, relying on onInit having run first. The shader finds each pixel's
 * hue and rotates its YIQ chroma by that band's angle; in the bands between two colors it combines
 * the results of both rotations.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageRGBCMYKHueFilter extends GPUImageFilterNewBlend {

	/**
	 * Each Location field holds the handle for the uniform of the same name, looked up in onInit.
	 * Each hue field holds an angle in degrees, which onDrawArraysPre converts to radians before
	 * upload.
	 */
	private int blueHueLocation;
	private float blueHue;
	private int greenHueLocation;
	private float greenHue;
	private int cyanHueLocation;
	private float cyanHue;
	private int magentaHueLocation;
	private float magentaHue;
	private int yellowHueLocation;
	private float yellowHue;
	private int redHueLocation;
	private float redHue;

	/**
	 * With every angle zero, each rotation returns the pixel up to the rounding of the YIQ round
	 * trip, so the image is left close to unchanged.
	 */
	public GPUImageRGBCMYKHueFilter() {
		this(0, 0, 0, 0, 0, 0);
	}

	/**
	 * Angles are stored as given, in degrees; reduction modulo 360 and conversion to radians
	 * happen only in onDrawArraysPre.
	 */
	private GPUImageRGBCMYKHueFilter(float redHue, float greenHue, float blueHue,
	float cyanHue, float magentaHue, float yellowHue) {
		// hueAdjust converts the color to YIQ, takes hue as atan(Q, I) and chroma as the length of
		// (I, Q), subtracts the angle from the hue and converts back, so luma is kept. main
		// computes the pixel's hue in degrees, with gray pixels at 0, sets deltaColor to the color
		// minus the rotated color, and outputs the color minus deltaColor. In a band between two
		// colors both differences are summed, so the output is the two rotated colors added minus
		// the original: from 0.4, rotations giving 0.6 and 0.5 produce 0.7.
		super(
						  "attribute vec4 position;\n" 
			+ "attribute vec4 inputTextureCoordinate;\n" + " \n"
			+ "varying vec2 textureCoordinate;\n" + " \n"
			+ "void main()\n" + "{\n"
			+ "    gl_Position = position;\n"
			+ "    textureCoordinate = inputTextureCoordinate.xy;\n"
			+ "}",
			  "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "uniform mediump float "
			+ "redHue;\n"
			+ "uniform mediump float "
			+ "greenHue;\n"
			+ "uniform mediump float "
			+ "blueHue;\n"
			+ "uniform mediump float "
			+ "cyanHue;\n"
			+ "uniform mediump float "
			+ "magentaHue;\n"
			+ "uniform mediump float "
			+ "yellowHue;\n"
			+ "const highp vec4 kRGBToYPrime = vec4 (0.299, 0.587, 0.114, 0.0);\n"
			+ "const highp vec4 kRGBToI = vec4 (0.595716, -0.274453,"
			+ " -0.321263, 0.0);\n"
			+ "const highp vec4 kRGBToQ = vec4 (0.211456, -0.522591,"
			+ " 0.31135, 0.0);\n\n"
			+ "const highp vec4 kYIQToR = vec4 (1.0, 0.9563, "
			+ "0.6210, 0.0);\n"
			+ "const highp vec4 kYIQToG = vec4 (1.0, -0.2721,"
			+ " -0.6474, 0.0);\n"
			+ "const highp vec4 kYIQToB = vec4 (1.0, -1.1070,"
			+ " 1.7046, 0.0);\n"
			+ "highp vec3 hueAdjust(highp vec4 color,mediump float hueAdjust)\n"
			+ "{\n"
			+ "    highp float YPrime = dot (color, kRGBToYPrime);\n"
			+ "    highp float I = dot (color, kRGBToI);\n"
			+ "    highp float Q = dot (color, kRGBToQ);\n\n"
			+ "    highp float hue = atan (Q, I);\n"
			+ "    highp float chroma = sqrt (I * I + Q * Q);\n\n"
			+ "    hue += (-hueAdjust); //why negative rotation?\n\n"
			+ "    Q = chroma * sin (hue);\n"
			+ "    I = chroma * cos (hue);\n\n"
			+ "    highp vec4 yIQ = vec4 (YPrime, I, Q, 0.0);\n"
			+ "    color.r = dot (yIQ, kYIQToR);\n"
			+ "    color.g = dot (yIQ, kYIQToG);\n"
			+ "    color.b = dot (yIQ, kYIQToB);\n"
			+ "    return color.rgb;"
			+ "}\n"
			+ "void main()\n"
			+ "{\n"
			+ "   highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "   highp float maxValue ="
			+ "max(textureColor.r, max(textureColor.g, textureColor.b));\n"
			+ "   highp float minValue ="
			+ "min(textureColor.r, min(textureColor.g, textureColor.b));\n"
			+ "   highp float hue = 0.0;\n"
			+ "   if(maxValue == minValue)\n"
			+ "   {\n"
			+ "       hue = 0.0;\n"
			+ "   }\n"
			+ "   else if(maxValue == textureColor.r&&textureColor.g>=textureColor.b)\n"
			+ "   {\n"
			+ "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue);\n"
			+ "   }\n"
			+ "   else if(maxValue == textureColor.r&&textureColor.g<textureColor.b)\n"
			+ "   {\n"
			+ "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue)+360.0;\n"
			+ "   }\n"
			+ "   else if(maxValue == textureColor.g)\n"
			+ "   {\n"
			+ "       hue = 60.0*(textureColor.b-textureColor.r)/(maxValue-minValue)+120.0;\n"
			+ "   }\n"
			+ "   else if(maxValue == textureColor.b)\n"
			+ "   {\n"
			+ "       hue = 60.0*(textureColor.r-textureColor.g)/(maxValue-minValue)+240.0;\n"
			+ "   }\n"
			+ "   highp vec3 deltaColor =vec3(0.0);\n"
			+ "   if((hue>=345.0&&hue<=360.0)||(hue>=0.0&&hue<=15.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,redHue);\n"
			+ "   }\n"
			+ "   if((hue>15.0&&hue<=45.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,redHue);\n"
			+ "       deltaColor = deltaColor +textureColor.rgb - hueAdjust(textureColor,yellowHue);\n"
			+ "   }\n"
			+ "   if((hue>45.0&&hue<75.0))\n"
			+ "   {\n"
			+ "       deltaColor =  textureColor.rgb - hueAdjust(textureColor,yellowHue);\n"
			+ "   }\n"
			+ "   if((hue>=75.0&&hue<105.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,greenHue);\n"
			+ "       deltaColor = deltaColor +textureColor.rgb - hueAdjust(textureColor,yellowHue);\n"
			+ "   }\n"
			+ "   if((hue>=105.0&&hue<135.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,greenHue);\n"
			+ "   }\n"
			+ "   if((hue>=135.0&&hue<165.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,greenHue);\n"
			+ "       deltaColor = deltaColor +textureColor.rgb - hueAdjust(textureColor,cyanHue);\n"
			+ "   }\n"
			+ "   if((hue>=165.0&&hue<195.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,cyanHue);\n"
			+ "   }\n"
			+ "   if((hue>=195.0&&hue<225.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,blueHue);\n"
			+ "       deltaColor = deltaColor +textureColor.rgb - hueAdjust(textureColor,cyanHue);\n"
			+ "   }\n"
			+ "   if((hue>=225.0&&hue<255.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,blueHue);\n"
			+ "   }\n"
			+ "   if((hue>=255.0&&hue<285.0))\n"
			+ "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,blueHue);\n"
			+ "       deltaColor = deltaColor +textureColor.rgb - hueAdjust(textureColor,magentaHue);\n"
			+ "   }\n"
			+ "   if((hue>=285.0&&hue<315.0))\n"
			+ "   {\n"
			+ "       deltaColor =  textureColor.rgb - hueAdjust(textureColor,magentaHue);\n"
			+ "   }\n" + "   if((hue>=315.0&&hue<345.0))\n" + "   {\n"
			+ "       deltaColor = textureColor.rgb - hueAdjust(textureColor,redHue);\n"
			+ "       deltaColor = deltaColor +textureColor.rgb - hueAdjust(textureColor,magentaHue);\n"
			+ "   }\n"
			+ "   gl_FragColor = vec4(textureColor.rgb-deltaColor, 1.0);\n"
			+ "}\n");
		this.redHue = redHue;
		this.greenHue = greenHue;
		this.blueHue = blueHue;
		this.cyanHue = cyanHue;
		this.magentaHue = magentaHue;
		this.yellowHue = yellowHue;
	}

	/**
	 * Java's % keeps the sign of the dividend. So 450 becomes 90 and then pi/2, while -90 stays
	 * -90 and gives -pi/2; any angle is brought below 360 in magnitude before conversion.
	 */
	private static float toRadians(float degrees) {
		return ((degrees % 360) * (float) Math.PI) / 180.0f;
	}

	/**
	 * The base onInit runs before these lookups read getProgram(). A name the compiled shader
	 * lacks or does not use returns -1.
	 */
	@Override
	public final void onInit() {
		super.onInit();
		redHueLocation = GLES20.glGetUniformLocation(getProgram(), "redHue");
		greenHueLocation = GLES20.glGetUniformLocation(getProgram(), "greenHue");
		blueHueLocation = GLES20.glGetUniformLocation(getProgram(), "blueHue");
		cyanHueLocation = GLES20.glGetUniformLocation(getProgram(), "cyanHue");
		magentaHueLocation = GLES20.glGetUniformLocation(getProgram(), "magentaHue");
		yellowHueLocation = GLES20.glGetUniformLocation(getProgram(), "yellowHue");
	}

	/**
	 * After the base hook, this uploads each angle in radians. Copying each field into a local and
	 * back leaves it unchanged, so the fields keep their degree values and the conversion is
	 * redone on every call.
	 */
	@Override
	public final void onDrawArraysPre() {
		super.onDrawArraysPre();

		float redHue = this.redHue;
		this.redHue = redHue;
		setFloat(redHueLocation, toRadians(redHue));

		float greenHue = this.greenHue;
		this.greenHue = greenHue;
		setFloat(greenHueLocation, toRadians(greenHue));

		float blueHue = this.blueHue;
		this.blueHue = blueHue;
		setFloat(blueHueLocation, toRadians(blueHue));

		float cyanHue = this.cyanHue;
		this.cyanHue = cyanHue;
		setFloat(cyanHueLocation, toRadians(cyanHue));

		float magentaHue = this.magentaHue;
		this.magentaHue = magentaHue;
		setFloat(magentaHueLocation, toRadians(magentaHue));

		float yellowHue = this.yellowHue;
		this.yellowHue = yellowHue;
		setFloat(yellowHueLocation, toRadians(yellowHue));
	}
}
