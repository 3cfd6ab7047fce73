/*
 * Adjusts pixel brightness by hue band in a GLES2 fragment shader, with one amount each for red,
 * yellow, green, cyan, blue and magenta, plus one amount for the whole image. The constructor
 * builds the shader source, passes it to the base filter and stores each amount divided by 100.
 * onInit caches the location of each uniform, and onDrawArraysPre uploads the stored amounts to
 * those locations, so it relies on onInit having run first. The shader finds each pixel's hue and
 * shifts its channels toward its largest or smallest channel by that band's amount. It then adds
 * the whole-image amount times each channel's distance to 1.0.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
 * The shader's hue bands, in degrees, are: red from above 345 through 15, yellow 45 to 75, green
 * 105 to 135, cyan 165 to 195, blue 225 to 255 and magenta 285 to 315, each using its own amount
 * alone. Each 30-degree gap between two neighbours, such as 15 to 45 for red and yellow or 315 to
 * 345 for magenta and red, blends the two amounts.
 */
public class GPUImageRGBCMYKBrightnessFilter extends GPUImageFilterNewBlend {

	/**
	 * Each Location field pairs with the amount field after it. The location is the handle
	 * glGetUniformLocation returns in onInit for the uniform of the same name. The amount is the
	 * caller's value divided by 100, so 50 is stored as 0.5.
	 */
	private int allImgBrightnessLocation;
	/**
	 * In the shader, a whole-image amount a moves each channel c to c + (1 - c) * a. So 0.5 takes
	 * 0.4 to 0.7, and -0.5 takes 0.4 to 0.1.
	 */
	private float allImgBrightness = 0.0f;
	private int redBrightnessLocation;
	private float redBrightness = 0.0f;
	private int greenBrightnessLocation;
	private float greenBrightness = 0.0f;
	private int blueBrightnessLocation;
	private float blueBrightness = 0.0f;
	private int cyanBrightnessLocation;
	private float cyanBrightness = 0.0f;
	private int magentaBrightnessLocation;
	private float magentaBrightness = 0.0f;
	private int yellowBrightnessLocation;
	/**
	 * This field has no initializer and holds 0.0f until the constructor stores the scaled yellow
	 * value.
	 */
	private float yellowBrightness;

	/**
	 * Every amount is zero here. The band branches test > 0 and < 0, and the whole-image step
	 * tests != 0, so all of them are skipped and the output equals the input apart from clamping
	 * and alpha being forced to 1.0.
	 */
	public GPUImageRGBCMYKBrightnessFilter() {
		this(0, 0, 0, 0, 0, 0, 0);
	}


	/**
	 * Amounts are given in percent, and each is divided by 100 before storage, so -100 to 100 maps
	 * to -1.0 to 1.0. Values outside that range are not rejected: they push a channel past the
	 * pixel's largest or smallest channel, and only the final clamp to 0..1 bounds the result.
	 */
	public GPUImageRGBCMYKBrightnessFilter(float allImgBrightness, float redBrightness, float greenBrightness, float blueBrightness,
	float cyanBrightness, float magentaBrightness, float yellowBrightness) {
		// The vertex shader passes position and texture coordinate through unchanged. The fragment
		// shader computes hue in degrees from the max and min channel with the RGB-to-HSV formula;
		// a gray pixel, where max equals min, gets hue 0 and lands in the red band. A positive
		// amount k moves each channel c to c + (max - c) * k, and a negative one to c + (c - min)
		// * k. So k = 1 turns the pixel gray at its max value, k = -1 gray at its min value, and a
		// gray pixel never changes in this step.
		super(
						  "attribute vec4 position;\n" 
						  + "attribute vec4 inputTextureCoordinate;\n" + " \n" + "varying vec2 textureCoordinate;\n" + " \n"
						  + "void main()\n" + "{\n" + "    gl_Position = position;\n" + "    textureCoordinate = inputTextureCoordinate.xy;\n"
						  + "}",
						  "varying highp vec2 textureCoordinate;\n"
						  + " uniform sampler2D inputImageTexture;\n" 
						  + "\n"
						  + " uniform highp float allImgBrightness;\n" 
						  + " uniform highp float redBrightness;\n"
						  + " uniform highp float greenBrightness;\n" 
						  + " uniform highp float blueBrightness;\n" 
						  + " \n"
						  + " uniform highp float cyanBrightness;\n"
						  + " uniform highp float magentaBrightness;\n" 
						  + " uniform highp float yellowBrightness;\n" 
						  + " \n" 
						  + " \n"
						  + " void main()\n" 
						  + " {\n"
						  + "     lowp vec4 textureColorsrc = texture2D(inputImageTexture, textureCoordinate);\n"
						  + "     \n"
						  + "     highp float r = textureColorsrc.r;\n"
						  + "     highp float g = textureColorsrc.g;\n"
						  + "     highp float b = textureColorsrc.b;\n"
						  + "     \n"
						  + "     highp float maxValue = max(r, max(g, b));\n" 
						  + "     highp float minValue = min(r, min(g, b));\n" 
						  + "     \n"
						  + "     highp vec3 color;" // rgb to hsvcolor
						  + "     highp float hue = 0.0;\n" 
						  + "     if (maxValue == minValue)\n" 
						  + "     {\n" 
						  + "         hue = 0.0;\n" 
						  + "     }\n"
						  + "     else if (maxValue == r && g >= b)\n" 
						  + "     {\n" 
						  + "         hue = 60.0 * (g - b) / (maxValue - minValue);\n"
						  + "     }\n" 
						  + "     else if (maxValue == r && g < b)\n" 
						  + "     {\n" 
						  + "         hue = 60.0 * (g - b) / (maxValue - minValue) + 360.0;\n"
						  + "     }\n" 
						  + "     else if (maxValue == g)\n" 
						  + "     {\n" 
						  + "         hue = 60.0 * (b - r) / (maxValue - minValue) + 120.0;\n"
						  + "     }\n" 
						  + "     else if (maxValue == b)\n" 
						  + "     {\n" 
						  + "         hue = 60.0 * (r - g) / (maxValue - minValue) + 240.0;\n"
						  + "     }\n" 
						  + "     highp vec4 textureColor;\n" 
						  + "     textureColor=textureColorsrc;\n"
						  + "     highp vec3 textureColorTmp;\n" 
						  + "     textureColorTmp=textureColor.rgb;\n"
						  + "     highp vec3 textureColorTmp2;\n" 
						  + "     textureColorTmp2=textureColor.rgb;\n" 
						  + "     \n"
						  + "     highp float Bili;\n" 
						  + "     highp float BiliRes;\n"
						  + "     if ((hue > 345.0 && hue <= 360.0) || (hue >= 0.0 && hue <= 15.0))\n" 
						  + "     {\n"
						  + "         if(redBrightness>0.0)\n" 
						  + "         {\n"
						  + "            textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*redBrightness;\n" 
						  + "         }\n"
						  + "         else if(redBrightness<0.0)\n" 
						  + "         {\n"
						  + "            textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*redBrightness;\n" 
						  + "         }\n" 
						  + "\n" 
						  + "     }\n"
						  + "     else if (hue > 15.0 && hue <= 45.0)\n" 
						  + "     {\n"
						  + "         Bili=1.0-(hue-15.0)/30.0;\n" 
						  + "         \n"
						  + "         BiliRes=redBrightness*Bili+yellowBrightness*(1.0-Bili);\n"
						  + "         if(Bili>(1.0-Bili))\n" 
						  + "         {\n" 
						  + "             if(BiliRes>0.0)\n"
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n"
						  + "         else\n" 
						  + "         {\n"
						  + "             if(BiliRes>0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n" 
						  + "         \n"
						  + "        \n" 
						  + "         textureColor.rgb=textureColorTmp.rgb;\n" 
						  + "     }\n"
						  + "     else if (hue > 45.0 && hue <= 75.0)\n" 
						  + "     {\n"
						  + "         if(yellowBrightness>0.0)\n" 
						  + "         {\n" 
						  + "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*yellowBrightness;\n"
						  + "         }\n" 
						  + "         else if(yellowBrightness<0.0)\n" 
						  + "         {\n" 
						  + "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*yellowBrightness;\n"
						  + "         }\n" 
						  + "     }\n" 
						  + "     else if (hue > 75.0 && hue <= 105.0)\n" 
						  + "     {\n"
						  + "         Bili=1.0-(hue-75.0)/30.0;\n"
						  + "         BiliRes=yellowBrightness*Bili+greenBrightness*(1.0-Bili);\n"
						  + "         if(Bili>(1.0-Bili))\n" 
						  + "         {\n" 
						  + "             if(BiliRes>0.0)\n"
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n"
						  + "         else\n" 
						  + "         {\n"
						  + "             if(BiliRes>0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n" 
						  + "         \n"
						  + "         textureColor.rgb=textureColorTmp.rgb;\n" 
						  + "     }\n"
						  + "     else if (hue > 105.0 && hue <= 135.0)\n" 
						  + "     {\n"
						  + "         if(greenBrightness>0.0)\n" 
						  + "         {\n" 
						  + "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*greenBrightness;\n"
						  + "         }\n" 
						  + "         else if(greenBrightness<0.0)\n" 
						  + "         {\n" 
						  + "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*greenBrightness;\n"
						  + "         }\n" 
						  + "     }\n" 
						  + "     else if (hue > 135.0 && hue <= 165.0)\n" 
						  + "     {\n"
						  + "         \n" 
						  + "         Bili=1.0-(hue-135.0)/30.0;\n"
						  + "         BiliRes=greenBrightness*Bili+cyanBrightness*(1.0-Bili);\n"
						  + "         if(Bili>(1.0-Bili))\n" 
						  + "         {\n" 
						  + "             if(BiliRes>0.0)\n"
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*BiliRes;\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*BiliRes;\n"
						  + "             }\n" 
						  + "         }\n" 
						  + "        else\n" 
						  + "        {\n"
						  + "            if(BiliRes>0.0)\n" 
						  + "            {\n"
						  + "                textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*BiliRes;\n"
						  + "            }\n" 
						  + "            else if(BiliRes<0.0)\n" 
						  + "            {\n"
						  + "                textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*BiliRes;\n"
						  + "            }\n" 
						  + "        }\n" 
						  + "         \n"
						  + "\n"
						  + "         textureColor.rgb=textureColorTmp.rgb;\n" 
						  + "     }\n"
						  + "     else if((hue > 165.0 && hue <= 195.0))\n" 
						  + "     {\n"
						  + "         if(cyanBrightness>0.0)\n"
						  + "         {\n"
						  + "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*cyanBrightness;\n"
						  + "         }\n" 
						  + "         else if(cyanBrightness<0.0)\n" 
						  + "         {\n"
						  + "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*cyanBrightness;\n"
						  + "         }\n" 
						  + "     }\n" 
						  + "     else if (hue > 195.0 && hue <= 225.0)\n" 
						  + "     {\n"
						  + "         Bili=1.0-(hue-195.0)/30.0;\n" 
						  + "         BiliRes=cyanBrightness*Bili+blueBrightness*(1.0-Bili);\n"
						  + "         if(Bili>(1.0-Bili))\n" 
						  + "         {\n" 
						  + "             if (BiliRes>0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb = textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n" 
						  + "         else\n" 
						  + "         {\n"
						  + "             if(BiliRes>0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n"
						  + "\n"
						  + "         textureColor.rgb=textureColorTmp.rgb;\n" 
						  + "     }\n"
						  + "     else if (hue > 225.0 && hue <= 255.0)\n" 
						  + "     {\n"
						  + "         if(blueBrightness>0.0)\n"
						  + "         {\n"
						  + "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*blueBrightness;\n"
						  + "         }\n" 
						  + "         else if(blueBrightness<0.0)\n" 
						  + "         {\n"
						  + "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*blueBrightness;\n"
						  + "         }\n" 
						  + "     }\n" 
						  + "     else if (hue > 255.0 && hue <= 285.0)\n"
						  + "     {\n"
						  + "         Bili=1.0-(hue-255.0)/30.0;\n" 
						  + "         BiliRes=blueBrightness*Bili+magentaBrightness*(1.0-Bili);\n"
						  + "         if(Bili>(1.0-Bili))\n" 
						  + "         {\n" 
						  + "             if(BiliRes>0.0)\n"
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n"
						  + "         else\n" 
						  + "         {\n"
						  + "             if(BiliRes>0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n" 
						  + "         \n"
						  + "         textureColor.rgb=textureColorTmp.rgb;\n" 
						  + "     }\n"
						  + "     else if (hue > 285.0 && hue <= 315.0)\n" 
						  + "     {\n"
						  + "         if(magentaBrightness>0.0)\n" 
						  + "         {\n"
						  + "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*magentaBrightness;\n"
						  + "         }\n" 
						  + "         else if(magentaBrightness<0.0)\n" 
						  + "         {\n"
						  + "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*magentaBrightness;\n"
						  + "         }\n" 
						  + "     }\n" 
						  + "     else if (hue > 315.0 && hue <= 345.0)\n"
						  + "     {\n"
						  + "         Bili=1.0-(hue-315.0)/30.0;\n" 
						  + "         BiliRes=magentaBrightness*Bili+redBrightness*(1.0-Bili);\n"
						  + "         if(Bili>(1.0-Bili))\n" 
						  + "         {\n" 
						  + "             if(BiliRes>0.0)\n"
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n"
						  + "         else\n" 
						  + "         {\n"
						  + "             if(BiliRes>0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n"
						  + "             }\n" 
						  + "             else if(BiliRes<0.0)\n" 
						  + "             {\n"
						  + "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n"
						  + "             }\n" 
						  + "         }\n" 
						  + "         \n"
						  + "         textureColor.rgb=textureColorTmp.rgb;\n" 
						  + "     }\n" 
						  + "     if (allImgBrightness!=0.0)\n"
						  + "     {\n"
						  + "         textureColor.rgb = vec3(textureColor.rgb+(vec3(1.0)-textureColor.rgb)*allImgBrightness);\n"
						  + "     }\n" 
						  + "     \n" 
						  + "     gl_FragColor = vec4(clamp( textureColor.rgb,vec3(0.0),vec3(1.0)),1.0);\n"
						  + " }\n");

		// In a blending band starting at s, the shader weights the lower color by Bili = 1 - (hue
		// - s) / 30 and the upper color by 1 - Bili; both branches of its Bili test apply the same
		// shift with that blended amount. For pixel (0.8, 0.4, 0.2), hue is 60 * 0.2 / 0.6 = 20,
		// so Bili is 0.833. With red 0.5 and yellow 0 the amount is 0.417, giving g = 0.4 + 0.4 *
		// 0.417 = 0.567, b = 0.2 + 0.6 * 0.417 = 0.45, and r unchanged.
		this.yellowBrightness = yellowBrightness / 100.0f;
		this.redBrightness = redBrightness / 100.0f;
		this.greenBrightness = greenBrightness / 100.0f;
		this.blueBrightness = blueBrightness / 100.0f;
		this.cyanBrightness = cyanBrightness / 100.0f;
		this.magentaBrightness = magentaBrightness / 100.0f;
		// The shader applies the whole-image amount after the hue-band shift, so it acts on the
		// already shifted channels.
		this.allImgBrightness = allImgBrightness / 100.0f;
	}

	/**
	 * The base onInit runs before these lookups read getProgram(). glGetUniformLocation returns -1
	 * for a name the compiled shader lacks or does not use, so each string must match a uniform
	 * declared and used in the fragment source.
	 */
	@Override
	public final void onInit() {
		super.onInit();
		allImgBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "allImgBrightness");
		redBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "redBrightness");
		greenBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "greenBrightness");
		blueBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "blueBrightness");
		cyanBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "cyanBrightness");
		magentaBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "magentaBrightness");
		yellowBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "yellowBrightness");
	}

	/**
	 * After the base hook, this uploads each stored fraction through setFloat to the location
	 * cached in onInit. Each assignment before a setFloat copies a field onto itself and changes
	 * nothing, so on every call the values sent are exactly those the constructor stored.
	 */
	@Override
	public final void onDrawArraysPre() {
		super.onDrawArraysPre();
		allImgBrightness = this.allImgBrightness;
		setFloat(allImgBrightnessLocation, allImgBrightness);

		redBrightness = this.redBrightness;
		setFloat(redBrightnessLocation, redBrightness);

		greenBrightness = this.greenBrightness;
		setFloat(greenBrightnessLocation, greenBrightness);

		blueBrightness = this.blueBrightness;
		setFloat(blueBrightnessLocation, blueBrightness);

		cyanBrightness = this.cyanBrightness;
		setFloat(cyanBrightnessLocation, cyanBrightness);

		magentaBrightness = this.magentaBrightness;
		setFloat(magentaBrightnessLocation, magentaBrightness);

		yellowBrightness = this.yellowBrightness;
		// Each uniform has its own location, so the order of these uploads does not affect the
		// result.
		setFloat(yellowBrightnessLocation, yellowBrightness);
	}
}
