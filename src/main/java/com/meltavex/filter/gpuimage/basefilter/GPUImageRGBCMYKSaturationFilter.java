/*
 * Adjusts saturation separately for red, green, blue, cyan, magenta and yellow hue bands. The
 * fragment shader computes the pixel's HSV hue in degrees, the plain average of its RGB channels,
 * and a CMYK split. The red, green and blue factors pull their channel toward the RGB average. The
 * cyan, magenta and yellow factors pull the CMY components toward their own average before those
 * are turned back into green, red or blue, and the hue decides which channels are rewritten.
 * Factors live in Java fields, onInit finds the uniform locations, and onInitialized uploads every
 * factor through the setters.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageRGBCMYKSaturationFilter extends GPUImageFilterNewBlend {


    /**
     * Uniform handles filled in by onInit; every setter relies on them.
     */
    private int redSaturationLocation;
    private int greenSaturationLocation;
    private int blueSaturationLocation;
    private int cyanSaturationLocation;
    private int magentaSaturationLocation;
    private int yellowSaturationLocation;
    /**
     * Every constructor path assigns all six factors, so these initial values are overwritten
     * before the shader sees them.
     */
    private float redSaturation = 1.f;
    private float greenSaturation = 1.f;
    private float blueSaturation = 1.f;
    private float cyanSaturation = 1.f;
    private float magentaSaturation = 1.f;
    private float yellowSaturation = 0.f;

    /**
     * With every factor at 1, each mix returns its source value and each CMYK rebuild returns the
     * original channel, so the image passes through unchanged.
     */
    public GPUImageRGBCMYKSaturationFilter() {
        this(1.f, 1.f, 1.f,1.f,1.f,1.f);
    }

    /**
     * All six factors are copied from the arguments. In the shader, a pixel with key 1 (pure black) takes the key==1
     * branch to avoid dividing by 1-key = 0. Hue bands use half-open ranges, so each hue selects
     * one band, except 15 and 345, which fall in two red tests that both write the same r.
     */
    public GPUImageRGBCMYKSaturationFilter(float redSaturation,float greenSaturation,float blueSaturation,float cyanSaturation,float magentaSaturation,float yellowSaturation) {
        // Example: pixel (0.8, 0.4, 0.2) has hue 60*0.2/0.6 = 20, which is in the 15-45 band, and
        // an average of 0.4667. A redSaturation of 0.5 gives r = 0.4667 + 0.5*(0.8-0.4667) =
        // 0.633. Its blue is rebuilt from the yellow term: yellowOne = 0.8, key = 0.2 and
        // yellowTwo = 0.75, so with factor 1, b = 1 - 0.75*0.8 - 0.2 = 0.2, the original value. In
        // 135-165 and 315-345 the RGB and CMY results are averaged, and alpha is passed through.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform lowp float redSaturation;\n" +
                "uniform lowp float greenSaturation;\n" +
                "uniform lowp float blueSaturation;\n" +
                "uniform lowp float cyanSaturation;\n" +
                "uniform lowp float magentaSaturation;\n" +
                "uniform lowp float yellowSaturation;\n" +
        	    "const mediump vec3 luminanceWeighting = vec3(0.3333, 0.3333, 0.3333);\n" +
                "void main()\n" +
                "{\n" +
              "   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
              "   lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
              "   lowp float maxValue =max(textureColor.r, max(textureColor.g, textureColor.b));\n" +
              "   lowp float minValue =min(textureColor.r, min(textureColor.g, textureColor.b));\n" +
              "//conver rgb to cmyk\n" +
              "mediump float magentaOne = 1.0 - textureColor.r;\n" +
              "mediump float cyanOne= 1.0 - textureColor.g;\n" +
              "mediump float yellowOne = 1.0 - textureColor.b;\n" +
              "mediump float key = min(cyanOne, min(magentaOne, yellowOne));\n" +
              "mediump float magentaTwo;\n" +
              "mediump float cyanTwo;\n" +
              "mediump float yellowTwo;\n" +
              "if (key == 1.0) {\n" +  
              "   magentaTwo = 0.0;\n" +  
              "   cyanTwo = 0.0;\n" +  
              "  yellowTwo = 0.0;\n" +  
              " } else {\n" +  
              "   magentaTwo = (magentaOne - key) / (1.0 - key);\n" +  
              "    cyanTwo = (cyanOne - key) / (1.0 - key);\n" +  
              "   yellowTwo = (yellowOne - key) / (1.0 - key);\n" +  
              " }\n" +  
              "//saturation\n" +
              "lowp float luminanceCMYK = dot(vec3(magentaTwo,cyanTwo, yellowTwo), luminanceWeighting);\n" +
              "mediump float magentaThree = mix(luminanceCMYK, magentaTwo, magentaSaturation);\n" +  
              "mediump float cyanThree = mix(luminanceCMYK, cyanTwo, cyanSaturation);\n" +  
              "mediump float yellowThree = mix(luminanceCMYK, yellowTwo, yellowSaturation);\n" +  
              "   lowp float hue = 0.0;\n" +
              "   if(maxValue == minValue)\n" +
              "   {\n" +
              "       hue = 0.0;\n" +
              "   }\n" +
              "   else if(maxValue == textureColor.r&&textureColor.g>=textureColor.b)\n" +
              "   {\n" +
              "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue);\n" +
              "   }\n" +
              "   else if(maxValue == textureColor.r&&textureColor.g<textureColor.b)\n" +
              "   {\n" +
              "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue)+360.0;\n" +
              "   }\n" +
              "   else if(maxValue == textureColor.g)\n" +
              "   {\n" +
              "       hue = 60.0*(textureColor.b-textureColor.r)/(maxValue-minValue)+120.0;\n" +
              "   }\n" +
              "   else if(maxValue == textureColor.b)\n" +
              "   {\n" +
              "       hue = 60.0*(textureColor.r-textureColor.g)/(maxValue-minValue)+240.0;\n" +
              "   }\n" +
              "   lowp float r = textureColor.r;\n" +
              "   lowp float g = textureColor.g;\n" +
              "   lowp float b = textureColor.b;\n" +
              "   if((hue>=345.0&&hue<=360.0)||(hue>=0.0&&hue<=15.0))\n" +
              "   {\n" +
              "   \t\tr = mix(luminance, textureColor.r, redSaturation);\n" +
              "   }\n" +
              "   if((hue>15.0&&hue<=45.0))\n" +
              "   {\n" +
              "   \t\tr = mix(luminance, textureColor.r, redSaturation);\n" +
        	  "          b = 1.0 - yellowThree * (1.0 - key) - key;\n" +  
              "   }\n" +
              "   if((hue>45.0&&hue<75.0))\n" +
              "   {\n" +
        	  "          b = 1.0 - yellowThree * (1.0 - key) - key;\n" +  
              "   }\n" +
              "   if((hue>=75.0&&hue<105.0))\n" +
              "   {\n" +
              "   \t\tg=mix(luminance, textureColor.g, greenSaturation);\n" +
        	  "          b = 1.0 - yellowThree * (1.0 - key) - key;\n" +  
              "   }\n" +
              "   if((hue>=105.0&&hue<135.0))\n" +
              "   {\n" +
              "   \t\tg=mix(luminance, textureColor.g, greenSaturation);\n" +
              "   }\n" +
              "   if((hue>=135.0&&hue<165.0))\n" +
              "   {\n" +
              "   \t\tg=(mix(luminance, textureColor.g, greenSaturation)+(1.0 - cyanThree* (1.0 - key) - key))/2.0;\n" +
              "   }\n" +
              "   if((hue>=165.0&&hue<195.0))\n" +
              "   {\n" +
        	  "   \t\tg=1.0 - cyanThree* (1.0 - key) - key;\n" +  
              "   }\n" +
              "   if((hue>=195.0&&hue<225.0))\n" +
              "   {\n" +
              "   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n" +
        	  "   \t\tg=1.0 - cyanThree* (1.0 - key) - key;\n" +  
              "   }\n" +
              "   if((hue>=225.0&&hue<255.0))\n" +
              "   {\n" +
              "   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n" +
              "   }\n" +
              "   if((hue>=255.0&&hue<285.0))\n" +
              "   {\n" +
              "   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n" +
        	  "\t\t\tr=1.0 - magentaThree * (1.0 - key) - key;\n" +  
              "   }\n" +
              "   if((hue>=285.0&&hue<315.0))\n" +
              "   {\n" +
        	  "\t\t\tr=1.0 - magentaThree * (1.0 - key) - key;\n" +  
              "   }\n" +
              "   if((hue>=315.0&&hue<345.0))\n" +
              "   {\n" +
        	  "\t\t\tr=((1.0 - magentaThree * (1.0 - key) - key)+mix(luminance, textureColor.r, redSaturation))/2.0;\n" +  
              "   }\n" +
              "   gl_FragColor = vec4(r, g, b, textureColor.w);\n" +
              "}\n");
        this.redSaturation = redSaturation;
        this.greenSaturation = greenSaturation;
        this.blueSaturation = blueSaturation;
        this.cyanSaturation = cyanSaturation;
        this.magentaSaturation = magentaSaturation;
        this.yellowSaturation = yellowSaturation;
    
    }

    /**
     * Stores the factor and uploads it. A value of 0 sends red to the pixel average in hues 345
     * through 45 and in the red half of the 315-345 blend; values above 1 push red further from
     * the average.
     */
    public final void setRedSaturation(float redSaturation) {
        this.redSaturation = redSaturation; 
        setFloat(this.redSaturationLocation, this.redSaturation);
    }
    
    /**
     * Looks up all six uniforms after the superclass has linked the program.
     */
    @Override
    public final void onInit() {
        super.onInit();
        redSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "redSaturation");
        greenSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "greenSaturation");
        blueSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "blueSaturation");
        cyanSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "cyanSaturation");
        magentaSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "magentaSaturation");
        yellowSaturationLocation = GLES20.glGetUniformLocation(getProgram(), "yellowSaturation");
    }
    
    /**
     * Uploads every stored factor through its setter, so the shader starts from the constructor's
     * values.
     */
    @Override
    public final void onInitialized() {
        super.onInitialized();
        setRedSaturation(this.redSaturation);
        setGreenSaturation(this.greenSaturation);
        setBlueSaturation(this.blueSaturation); 
        setCyanSaturation(this.cyanSaturation); 
        setMagentaSaturation(this.magentaSaturation); 
        setYellowSaturation(yellowSaturation); 
    }

	/**
	 * Green's factor acts on g in hues 75 to 135 and on the RGB half of the g average in 135-165.
	 */
	public final void setGreenSaturation(float greenSaturation) {
		this.greenSaturation = greenSaturation;
		setFloat(this.greenSaturationLocation, this.greenSaturation);
	}

	/**
	 * Blue's factor acts on b in hues 195 to 285.
	 */
	public final void setBlueSaturation(float blueSaturation) {
		this.blueSaturation = blueSaturation;
		setFloat(this.blueSaturationLocation, this.blueSaturation);
	}

	/**
	 * Cyan's factor scales the CMY term that rebuilds g in hues 165 to 225, and half of the g
	 * average in 135-165.
	 */
	public final void setCyanSaturation(float cyanSaturation) {
		this.cyanSaturation = cyanSaturation;
		setFloat(this.cyanSaturationLocation, this.cyanSaturation);
	}

	/**
	 * Magenta's factor scales the CMY term that rebuilds r in hues 255 to 315, and half of the r
	 * average in 315-345.
	 */
	public final void setMagentaSaturation(float magentaSaturation) {
		this.magentaSaturation = magentaSaturation;
		setFloat(this.magentaSaturationLocation, this.magentaSaturation);
	}

	/**
	 * Yellow's factor scales the CMY term that rebuilds b in hues 15 to 105. At 0 that term
	 * collapses to the average of the three CMY components.
	 */
	public final void setYellowSaturation(float yellowSaturation) {
		this.yellowSaturation = yellowSaturation;
		setFloat(this.yellowSaturationLocation, this.yellowSaturation);
	}

}
