/*
 * Shifts each pixel's hue by an amount that depends on the pixel's own hue, while keeping
 * saturation and value. The fragment shader converts the sampled color to HSV and picks a degree
 * offset from six color bands. Across the 30-degree zones between bands it blends the neighboring
 * offsets, then adds a global offset and converts back to RGB. Offsets are captured at
 * construction, onInit looks up the uniform locations in the linked program, and onInitialized
 * uploads the stored values, so the shader sees them only after both have run.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/*颜色精调2*/
public class GPUImageRGBCMYKHueVer2Filter extends GPUImageFilterNewBlend {
	/**
	 * Global hue offset in degrees, added on top of whatever band offset the pixel receives.
	 */
	private float allImgH;
	/**
	 * Per-band offsets in degrees. Each applies in full inside its own 30-degree band and is
	 * shared with its neighbors in the transition zones on either side.
	 */
	private float redH,greenH,blueH;
	private float cyanH,magentaH,yellowH;
	/**
	 * Uniform handles, meaningful only after onInit has looked them up.
	 */
	private int allImgHLocation;
	private int redHLocation,greenHLocation,blueHLocation;
	private int cyanHLocation,magentaHLocation,yellowHLocation;
	
	/**
	 * With all seven offsets at zero, every hue is left unchanged.
	 */
	public GPUImageRGBCMYKHueVer2Filter(){
		this(0,0,0,0,0,0,0);
	}
	
	/**
	 * All offsets are stored from the arguments and reach the shader once the program is
	 * initialized.
	 */
	public GPUImageRGBCMYKHueVer2Filter(float allImgH,float redH, float greenH, float blueH,float cyanH, float magentaH, float yellowH) {
			// Inside the shader, hue is in degrees. For example, hue 30 lies in the red-to-yellow
			// zone, so Bili = 1 - (30-15)/30 = 0.5 and addH = 0.5*redH + 0.5*yellowH, while hue 60
			// takes yellowH alone. Only results at or above 360 are wrapped with mod; a negative
			// result still lands in range because hsv_to_rgb applies fract to the hue. The small e
			// in rgb_to_hsv keeps gray pixels, where max equals min, from dividing by zero. The
			// output alpha is always 1.0.
			super("attribute vec4 position;\n"
			+ "attribute vec4 inputTextureCoordinate;\n"
			+ " \n"
			+ "varying vec2 textureCoordinate;\n"
			+ " \n"
			+ "void main()\n"
			+ "{\n"
			+ "    gl_Position = position;\n"
			+ "    textureCoordinate = inputTextureCoordinate.xy;\n"
			+ "}", "precision highp float;\n"
			+ " varying highp vec2 textureCoordinate;\n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " \n"
			+ " uniform  float allImgH;\n"
			+ " uniform  float redH;\n"
			+ " uniform  float greenH;\n"
			+ " uniform  float blueH;\n"
			+ " \n"
			+ " uniform  float cyanH;\n"
			+ " uniform  float magentaH;\n"
			+ " uniform  float yellowH;\n"
			+ " \n"
			+ " vec3 rgb_to_hsv(vec3 c) {\n"
			+ "     vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n"
			+ "     vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n"
			+ "     vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n"
			+ "     \n"
			+ "     float d = q.x - min(q.w, q.y);\n"
			+ "     float e = 1.0e-10;\n"
			+ "     return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n"
			+ " }\n"
			+ " \n"
			+ " vec3 hsv_to_rgb(vec3 c) {\n"
			+ "     vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n"
			+ "     vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n"
			+ "     return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n"
			+ " }\n"
			+ " \n"
			+ " void main()\n"
			+ " {\n"
			+ "     highp vec4 textureColorsrc = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "\n"
			+ "      vec3 hsv = rgb_to_hsv(textureColorsrc.rgb);\n"
			+ "     vec3 rgbtmp;\n"
			+ "     \n"
			+ "     //convert to hue\n"
			+ "     highp float hue;\n"
			+ "     hue = hsv.r*360.0;\n"
			+ "     \n"
			+ "     highp float addH;\n"
			+ "     addH=0.0;\n"
			+ "\n"
			+ "     highp float Bili;\n"
			+ "     highp float BiliRes;\n"
			+ "     if ((hue > 345.0 && hue <= 360.0) || (hue >= 0.0 && hue <= 15.0))\n"
			+ "     {\n"
			+ "         addH=redH;\n"
			+ "     }\n"
			+ "     else if (hue > 15.0 && hue <= 45.0)\n"
			+ "     {\n"
			+ "         Bili=1.0-(hue-15.0)/30.0;\n"
			+ "         addH=redH*Bili+yellowH*(1.0-Bili);\n"
			+ "     }\n"
			+ "     else if (hue > 45.0 && hue <= 75.0)\n"
			+ "     {\n"
			+ "         addH=yellowH;\n"
			+ "     }\n"
			+ "     else if (hue > 75.0 && hue <= 105.0)\n"
			+ "     {\n"
			+ "         Bili=1.0-(hue-75.0)/30.0;\n"
			+ "         addH=yellowH*Bili+greenH*(1.0-Bili);\n"
			+ "     }\n"
			+ "     else if (hue > 105.0 && hue <= 135.0)\n"
			+ "     {\n"
			+ "         addH=greenH;\n"
			+ "     }\n"
			+ "     else if (hue > 135.0 && hue <= 165.0)\n"
			+ "     {\n"
			+ "         \n"
			+ "         Bili=1.0-(hue-135.0)/30.0;\n"
			+ "         addH=greenH*Bili+cyanH*(1.0-Bili);\n"
			+ "     }\n"
			+ "     else if((hue > 165.0 && hue <= 195.0))\n"
			+ "     {\n"
			+ "         addH=cyanH;\n"
			+ "     }\n"
			+ "     else if (hue > 195.0 && hue <= 225.0)\n"
			+ "     {\n"
			+ "         Bili=1.0-(hue-195.0)/30.0;\n"
			+ "         addH=cyanH*Bili+blueH*(1.0-Bili);\n"
			+ "     }\n"
			+ "     else if (hue > 225.0 && hue <= 255.0)\n"
			+ "     {\n"
			+ "         addH=blueH;\n"
			+ "     }\n"
			+ "     else if (hue > 255.0 && hue <= 285.0)\n"
			+ "     {\n"
			+ "         Bili=1.0-(hue-255.0)/30.0;\n"
			+ "         addH=blueH*Bili+magentaH*(1.0-Bili);\n"
			+ "     }\n"
			+ "     else if (hue > 285.0 && hue <= 315.0)\n"
			+ "     {\n"
			+ "         addH=magentaH;\n"
			+ "     }\n"
			+ "     else if (hue > 315.0 && hue <= 345.0)\n"
			+ "     {\n"
			+ "         Bili=1.0-(hue-315.0)/30.0;\n"
			+ "         addH=magentaH*Bili+redH*(1.0-Bili);\n"
			+ "     }\n"
			+ "     if (allImgH!=0.0)\n"
			+ "     {\n"
			+ "         addH=addH+allImgH;\n"
			+ "     }\n"
			+ "     \n"
			+ "     hue=hue+addH;\n"
			+ "     if(hue>=360.0)\n"
			+ "     {\n"
			+ "         hue=mod(hue,360.0);\n"
			+ "     }\n"
			+ "      vec3 hsvtmp;\n"
			+ "     hsvtmp.r=hue/360.0;\n"
			+ "     hsvtmp.g=hsv.g;\n"
			+ "     hsvtmp.b=hsv.b;\n"
			+ "\n"
			+ "     rgbtmp=hsv_to_rgb(hsvtmp);\n"
			+ "\n"
			+ "     gl_FragColor = vec4(clamp(rgbtmp,0.0,1.0),1.0);\n"
			+ " }\n");
			// Kept on the Java side because onInitialized reads them. The class offers no setter,
			// so the offsets stay as constructed.
			this.allImgH = allImgH;
			this.redH = redH;
			this.greenH = greenH;
			this.blueH = blueH;
			this.cyanH = cyanH;
			this.magentaH = magentaH;
			this.yellowH = yellowH;
	}
	
	/**
	 * Runs after the superclass has built the program, which getProgram needs for the lookups.
	 */
	@Override
	public final void onInit() {
		super.onInit();
		allImgHLocation = GLES20.glGetUniformLocation(getProgram(),"allImgH");
		redHLocation = GLES20.glGetUniformLocation(getProgram(),"redH");
		greenHLocation = GLES20.glGetUniformLocation(getProgram(),"greenH");
		blueHLocation = GLES20.glGetUniformLocation(getProgram(),"blueH");
		cyanHLocation = GLES20.glGetUniformLocation(getProgram(),"cyanH");
		magentaHLocation = GLES20.glGetUniformLocation(getProgram(),"magentaH");
		yellowHLocation = GLES20.glGetUniformLocation(getProgram(),"yellowH");
	}

	/**
	 * Pushes the stored offsets once the program is ready. Without this step the uniforms stay at
	 * their GLSL default of zero.
	 */
	@Override
	public final void onInitialized() {
		super.onInitialized();
		setFloat(allImgHLocation, allImgH);
		setFloat(redHLocation, redH);
		setFloat(greenHLocation, greenH);
		setFloat(blueHLocation, blueH);
		setFloat(cyanHLocation, cyanH);
		setFloat(magentaHLocation, magentaH);
		setFloat(yellowHLocation, yellowH);
	}
}
