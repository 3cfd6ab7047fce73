/*
 * Draws a grey line-art version of the image. The generated fragment shader measures horizontal
 * and vertical intensity change over five-texel spans, zeroes channels whose response is below
 * threshold, and inverts the result so that flat areas come out white and edges dark. Texel
 * offsets are recomputed from the stored image size before every draw, and threshold and amount
 * are uploaded with them.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

import java.util.Locale;

public class GPUImageCartoonFilter extends GPUImageFilterNewBlend {

	private float threshold=0.001f;
	private float amount=10.0f;
	
	private int thresholdLocation;
	private int amountLocation;
	private int texelWidthOffsetLocation;
	private int texelHeightOffsetLocation;
	private int imageWidth;
	private int imageHeight;
	private float texelWidthOffset;
	private float texelHeightOffset;

	/**
	 * The third and fourth arguments are stored as threshold and amount, replacing the 0.001 and
	 * 10.0 defaults; the texel offsets are derived from the width and height instead.
	 */
	public GPUImageCartoonFilter(int imageWidth, int imageHeight, float texelWdithOffset, float texelHeightOffset) {
		super(buildFragmentShader());
		this.imageWidth=imageWidth;
		this.imageHeight=imageHeight;
		this.threshold=texelWdithOffset;
		this.amount=texelHeightOffset;
	}
	
    /**
     * Unrolls both passes into literal GLSL. Locale.US keeps the decimal point as '.', because a
     * comma locale would emit text such as -1,00 that does not compile. For i = -1 the horizontal
     * pass emits a sample at textureCoordinate - vec2(-1.00*texelWidthOffset, 0.0) weighted by
     * -1.000000.
     */
    private static String buildFragmentShader(){
        // edge kernel weights for the sample offsets -2..2
        double[] weights = {-1.0, -1.0, 0.0, 1.0, 1.0};
        
        String dealStr =  " varying highp vec2 textureCoordinate;\n"+
        							 " \n" +
        							 " uniform sampler2D inputImageTexture;\n" +
        							 " uniform mediump float texelWidthOffset;\n" +
        							 " uniform mediump float texelHeightOffset;\n" +
        							 " uniform mediump float threshold;\n" +
        							 " uniform mediump float amounts;\n" +
        							 " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"+
                                     "     \n"+
                                     "     void main()\n"+
                                     "     {\n" +
            		"     mediump vec4 sumX = vec4(0.0);\n" +
            		"     mediump vec4 dataX;\n" +
            		"     mediump vec4 temp = vec4(0.0);\n" +
            		"     mediump float step = 2.0;\n";
            
            for (int i = -2; i <= 2; i++) {
            	  Object[] tmpObj = {i * 1.0f, weights[i + 2]};
            	  String dataX = String.format(Locale.US, "    dataX = texture2D(inputImageTexture, textureCoordinate-vec2(%.2f*texelWidthOffset,0.0));\n" +
            			  "    temp += dataX*(%f);\n",tmpObj);
            	  dealStr += dataX;
            }
            dealStr += "sumX += abs(temp*amounts);\n" +
            		   "temp = vec4(0.0);\n";
            for (int i = -2; i <= 2; i++) {
            	  Object[] tmpObj={i * 1.0f, weights[i + 2]};
            	  String dataX = String.format(Locale.US, "    dataX = texture2D(inputImageTexture, textureCoordinate-vec2(0.0,%.2f*texelHeightOffset));\n" +
            			  "    temp += dataX*(%f);\n",tmpObj);
            	  dealStr += dataX;
            }
            
            // Example: for a grey step where the two left samples are 1 and the rest 0, the
            // horizontal sum is 2; multiplied by amounts 10 that gives 20, and 1 - clamp(20/8) is
            // 0, which is black. A flat area sums to 0 and stays white.
            dealStr += "sumX += abs(temp*amounts);\n" +
            		  "if(sumX.r<threshold) sumX.r = 0.0;\n" +
            		  "if(sumX.g<threshold) sumX.g = 0.0;\n" +
            		  "if(sumX.b<threshold) sumX.b = 0.0;\n" +
            		  "    sumX = 1.0-clamp(sumX/8.0,0.0,1.0);\n" +
            		  "    sumX.rgb = vec3(dot(sumX.rgb, luminanceWeighting));\n" +
            		  "   gl_FragColor=vec4(sumX.rgb,1.0);}\n";

            return dealStr;
	}
	
	@Override
	public final void onInit() {
		super.onInit();
		
		texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
		texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
		thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");			
		amountLocation = GLES20.glGetUniformLocation(getProgram(), "amounts");
	}

	@Override
	public final void onDrawArraysPre() {
		super.onDrawArraysPre();
		
		// Recomputed on every draw from the stored size; for example, width 720 gives about
		// 0.00139. A zero size yields Infinity rather than an exception.
		texelWidthOffset = 1.0f/imageWidth;
		texelHeightOffset= 1.0f/imageHeight;
		setFloat(texelWidthOffsetLocation, texelWidthOffset);
		setFloat(texelHeightOffsetLocation, this.texelHeightOffset);
		
		this.threshold = this.threshold;
		setFloat(thresholdLocation, this.threshold);
		
		this.amount = this.amount;
		setFloat(amountLocation, this.amount);
	}
}
