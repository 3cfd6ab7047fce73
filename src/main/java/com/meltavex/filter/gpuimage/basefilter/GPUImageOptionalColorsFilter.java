/*
 * Builds and runs a GLES fragment shader that shifts the red, green and blue channels of selected
 * pixels by cyan, magenta, yellow and black amounts. The constructor calls buildShader, which
 * assembles the shader source from the constructor arguments: one pixel-selection branch picked by
 * the color code, then per-channel adjustment statements emitted only for nonzero amounts. The
 * same amounts are also stored as fractions and uploaded as uniforms. onInit looks up the uniform
 * locations and onDrawBegin uploads the stored values before each draw, so onInit has to run
 * first.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageOptionalColorsFilter extends GPUImageFilterNewBlend {
	/**
	 * Picks the pixel-selection branch in buildShader; only values 1 to 9 emit one, and for any
	 * other value btmp stays 0, so pixels come out unchanged apart from the final clamp.
	 */
	private int optionalColor;
	private int colorType;
	private float cyanAmount;
	private float magentaAmount;
	private float yellowAmount;
	private float blackAmount;
	/**
	 * Uniform locations; they are filled in onInit and read in onDrawBegin.
	 */
	private int colorLocation;
	private int typeLocation;
	private int cLocation;
	private int mLocation;
	private int yLocation;
	private int bLocation;
			
    /**
     * The integer amounts shape the shader text, since zero tests decide which statements exist,
     * while the float copies kept here become the uniform values.
     */
    public GPUImageOptionalColorsFilter(int optionalcolor, int colortype, int cyan, int magenta, int yellow, int black) {
        super(buildShader(optionalcolor, colortype, cyan, magenta, yellow, black));
        
        optionalColor = optionalcolor;
        colorType = colortype;
        // Amounts are percentages turned into fractions, e.g. 50 becomes 0.5 and -30 becomes -0.3;
        // the sign decides whether the channel is lowered or raised.
        cyanAmount = cyan/100.0f;
        magentaAmount = magenta/100.0f;        
        yellowAmount = yellow/100.0f;
        blackAmount = black/100.0f;
    } 
    
    /**
     * Every selection branch sets lim, the strength of the change for the pixel, and sets btmp=1
     * to mark the pixel as selected; INFMIN is the tolerance used to test a channel against the
     * max or min.
     */
    private static String buildShader(int optionalcolor, int colortype, int cyan, int magenta, int yellow, int black) {
    	String shader =
    			"#define INFMIN 0.003\n" +
   			 	"     #define INFMAX 0.997\n" +
		   		"     varying highp vec2 textureCoordinate;\n" +
		   		"     uniform sampler2D inputImageTexture;\n" +
		   		"     uniform lowp int color;\n" +
		   		"     uniform lowp int type;\n" +
		   		"     uniform lowp float fC;\n" +
		   		"     uniform lowp float fM;\n" +
		   		"     uniform lowp float fY;\n" +
		   		"     uniform lowp float fB;\n" +
		   		"     void main()\n" +
		   		"     {\n" +
		   		"         lowp vec4 srcImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
		   		"         mediump vec4 resrgb = srcImageColor;\n" +
		   		"         mediump float r=srcImageColor.r;\n" +
		   		"         mediump float g=srcImageColor.g;\n" +
		   		"         mediump float b=srcImageColor.b;\n" +
		   		"         int btmp=0;\n" +
		   		"         mediump float lim;\n" +
		   		"         mediump float C;\n" +
		   		"         mediump float M;\n" +
		   		"         mediump float Y;\n" +
		   		"         mediump float B;\n" +
		   		"         C=fC;\n" +
		   		"         M=fM;\n" +
		   		"         Y=fY;\n" +
		   		"         B=fB;\n" +
		   		"         mediump float maxValue = max(r, max(g, b));\n" +
		   		"         mediump float minValue = min(r, min(g, b));\n" +
		   		"         mediump float midValue = r+g+b-maxValue-minValue;\n";
        
    	// Code 1 selects pixels whose red is the largest channel, e.g. r=0.8, g=0.5, b=0.2 gives
    	// lim=0.8-0.5=0.3.
    	if(optionalcolor == 1){
    		shader += " if(abs(r-maxValue)<INFMIN)\n {\n";
    		shader += "   lim=maxValue-midValue;\n   btmp=1;\n";
    		shader += " }\n";    			  		
    	}
    	// Code 2 selects pixels whose blue is the smallest channel, with lim = mid minus min.
    	if(optionalcolor == 2){
    		shader += "\n"
		    + "         if(abs(b-minValue)<INFMIN)\n"
		    + "         {\n"
		    + "             lim=midValue-minValue;\n"
		    + "             btmp=1;\n" 
		    + "         }\n";
    	}    	
    	// Codes 3 to 6 follow the same pattern: a max-channel test gives lim = max-mid, and a
    	// min-channel test gives lim = mid-min.
    	if(optionalcolor == 3){
    		shader += "if(abs(g-maxValue)<INFMIN)\n"
    				+ "         {\n"
    				+ "             lim=maxValue-midValue;\n"
    				+ "             btmp=1;\n"
    				+ "         }\n";
    	}
    	if(optionalcolor == 4){
    		shader += "if(abs(r-minValue)<INFMIN)\n"
    				+ "         {\n"
    				+ "             lim=midValue-minValue;\n"
    				+ "             btmp=1;\n"
    				+ "         }\n";
    	}
    	if(optionalcolor == 5){
    		shader += " if(abs(b-maxValue)<INFMIN)\n"
    				+ "         {\n"
    				+ "             lim=maxValue-midValue;\n"
    				+ "             btmp=1;\n"
    				+ "         }\n";
    	}
    	if(optionalcolor == 6){
    		shader += " if(abs(g-minValue)<INFMIN)\n"
    				+ "         {\n"
    				+ "             lim=midValue-minValue;\n"
    				+ "             btmp=1;\n"
    				+ "         }\n";
    	}
    	// Code 7 needs all channels above 0.5, e.g. r=g=b=0.9 gives lim=(0.9-0.5)*2=0.8.
    	if(optionalcolor == 7){
    		shader += " if (r > 0.5 && g >0.5 && b > 0.5)\n"
    		 		+ "        {\n"
    		 		+ "            lim = (min(r,min(g,b))-0.5)*2.0;\n"
    		 		+ "            btmp=1;\n"
    		 		+ "        }\n";
    	}
    	// Code 8 skips only near-black and near-white pixels; for r=0.8, g=0.5, b=0.2, lim =
    	// 1-(0.3+0.3) = 0.4.
    	if(optionalcolor == 8){
    		shader += " if (!((r < INFMIN && g < INFMIN && b < INFMIN) || (r > INFMAX && g > INFMAX && b > INFMAX)))\n"
    				+ "         {\n"
    				+ "             lim = 1.0 - (abs(max(r ,max(g, b))- 0.5) + abs(min(r,min(g,b))-0.5));\n"
    				+ "             btmp=1;\n"
    				+ "         }\n";
    	}
    	// Code 9 needs all channels below 0.5, e.g. a max of 0.1 gives lim=(0.5-0.1)*2=0.8.
    	if(optionalcolor == 9){
    		shader += " if (r < 0.5 && g < 0.5 && b < 0.5)\n"
    		 		+ "        {\n"
    		 		+ "            lim = (0.5-max(r, max(g, b)))*2.0;\n"
    		 		+ "            btmp=1;\n"
    		 		+ "        }\n";
    	}
    	// A near-zero lim turns the adjustment off. The opened btmp block is closed by the tail
    	// appended at the end, so every statement added between here and there runs only for
    	// selected pixels.
    	shader += "if (lim < INFMIN && lim > -INFMIN)\n"
    	 		+ "    {\n"
    	 		+ "        btmp=0;\n" 
    	 		+ "    }\n"
    	 		+ "if (btmp == 1)\n"
    	 		+ "    {\n"
    	 		+ "        mediump float r_dec = lim * r;\n"
    	 		+ "        mediump float r_inc = lim * (1.0 - r);\n" 
    	 		+ "        mediump float g_dec = lim * g;\n"
    	 		+ "        mediump float g_inc = lim * (1.0 - g);\n"
    	 		+ "        mediump float b_dec = lim * b;\n"
    	 		+ "        mediump float b_inc = lim * (1.0 - b);\n";
    	// Black is folded into C, M and Y inside the shader, so it acts through each channel's own
    	// adjustment rather than as a separate term.
    	if(black!=0){
    		shader += "C = C+B;\n"
    		 		+ "         M =M+ B;\n"
    		 		+ "         Y =Y+ B;\n";    		 		
    	}  	
    	// Type 1 moves the channel by lim times the amount, bounded to [v - lim*v, v + lim*(1-v)];
    	// e.g. r=0.8, lim=0.3, C=0.5 gives 0.8-0.15=0.65, inside [0.56, 0.86].
    	if(colortype==1){
    		if(cyan!=0||black!=0)
    			shader += "r = clamp(r - lim * C, r - r_dec, r + r_inc);\n";   		  		
    		if(magenta!=0||black!=0)
    			shader += "g = clamp(g - lim * M, g - g_dec, g + g_inc);\n";   		  		
    		if(yellow!=0||black!=0)
    			shader += "b = clamp(b - lim * Y, b - b_dec, b + b_inc);\n";   		  		
    	} else {
    		// In this branch only a nonzero channel amount emits its statement, so black reaches a
    		// channel only when that channel's own amount is nonzero. Above 0.5 the change scales
    		// with 1-v; at or below 0.5 a decrease is capped at lim*v.
    		if( cyan!=0){
    			shader +="     if (r > 0.5)\n"
    						+ "                {\n"
    						+ "                    r = r - r_inc * C;\n"
    						+ "                }\n"
    						+ "                else\n"
    						+ "                {\n"
    						+ "                    r = r - min(r_inc * C, r_dec);\n"
    						+ "                }\n";   			
    		}
    		if( magenta!=0){
    			shader +="if (g > 0.5)\n"
    		    		+ "                {\n"
    		    		+ "                    g = g - g_inc * M;\n"
    		    		+ "                }\n"
    		    		+ "                else\n"
    		    		+ "                {\n"
    		    		+ "                    g = g - min(g_inc * M, g_dec);\n"
    		    		+ "                }\n";
    		}
    		if( yellow!=0){
    			shader +="if (b > 0.5)\n"
   						+ "                {\n"
   						+ "                    b = b - b_inc * Y;\n"
   						+ "                }\n"
   						+ "                else\n"
   						+ "                {\n"
   						+ "                    b = b - min(b_inc * Y, b_dec);\n"
   						+ "                }\n";
    		}
    	}   	
    	
		// The leading brace closes the btmp block. The final clamp keeps the output in [0,1]
		// whichever branch ran.
		shader += 
		   		"}\n" +
		   		"     resrgb.r=r;\n" +
		   		"     resrgb.g=g;\n" +
		   		"     resrgb.b=b;\n" +
		   		"     resrgb = clamp(resrgb,0.0,1.0);\n" +
		   		"     gl_FragColor = resrgb;\n" +
		   		"     }\n";
    	return shader;
	}
    
    /**
     * The uniform names looked up here must match the names declared in buildShader's source.
     */
    @Override
    public final void onInit() {
        super.onInit();
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "color");
        typeLocation =  GLES20.glGetUniformLocation(getProgram(), "type");
        cLocation = GLES20.glGetUniformLocation(getProgram(), "fC");
        mLocation = GLES20.glGetUniformLocation(getProgram(), "fM");
        yLocation = GLES20.glGetUniformLocation(getProgram(), "fY");
        bLocation = GLES20.glGetUniformLocation(getProgram(), "fB");
    }

    /**
     * The stored values are uploaded again before every draw, so the shader reads the amounts
     * given to the constructor.
     */
    @Override
    public final void onDrawBegin() {
        super.onDrawBegin();
        optionalColor = optionalColor;
        setInteger(colorLocation, optionalColor);
        colorType = colorType;
        setInteger(typeLocation, colorType);
        cyanAmount = cyanAmount; 
        setFloat(cLocation, cyanAmount);
        magentaAmount = magentaAmount; 
        setFloat(mLocation, magentaAmount);
        yellowAmount = yellowAmount; 
        setFloat(yLocation, yellowAmount);
        blackAmount = blackAmount; 
        setFloat(bLocation, blackAmount);       
    }
}
