/*
 * Blends a sharp first input with a blurred second input around a circle. The shader measures the
 * distance from excludeCirclePoint to each texture coordinate and mixes by smoothstep from 0 to
 * excludeCircleRadius. The centre stays sharp, and the image is fully blurred at the radius and
 * beyond. onInit resolves the uniform locations, onInitialized uploads the stored values and
 * onOutputSizeChanged recomputes the aspect ratio.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.graphics.PointF;
import android.opengl.GLES20;

public class GPUImageSelectiveFilter extends GPUImageTwoInputBlendFilter{
	/**
	 * Defaults place the circle at the texture centre with a radius of 0.5 in texture coordinates.
	 */
	private float excludeCircleRadius = 0.5f;
    private PointF excludeCirclePoint = new PointF(0.5f, 0.5f);
    private float excludeBlurSize = 0.09375f;
    private float aspectRatio;

    private int excludeCircleRadiusLocation;
    private int excludeCirclePointLocation;
    private int excludeBlurSizeLocation;
    private int aspectRatioLocation;
    
	/**
	 * Example: with radius 0.5, a pixel 0.25 from the point gives t = 0.5, and smoothstep gives
	 * 3t² - 2t³ = 0.5, an even blend of the two inputs.
	 */
	public GPUImageSelectiveFilter() {
		super(
				"varying highp vec2 textureCoordinate;\n" +
						"varying highp vec2 textureCoordinate2;\n" +
						"\n" +
						"uniform sampler2D inputImageTexture;\n" +
						"uniform sampler2D inputImageTexture2;\n" +
						"\n" +
						"uniform mediump float excludeCircleRadius;\n" +
						"uniform lowp vec2 excludeCirclePoint;\n" +
						"uniform lowp float excludeBlurSize;\n" +
						"uniform highp float aspectRatio;\n" +
						"\n" +
						"void main()\n" +
						"{\n" +
						"lowp vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
						"lowp vec4 blurredImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
						"\n" +
						"highp float distanceFromCenter = distance(excludeCirclePoint, textureCoordinate);\n" +
						"\n" +
						"gl_FragColor = mix(sharpImageColor, blurredImageColor, smoothstep(0.0, excludeCircleRadius, distanceFromCenter));\n" +
						"}\n");
	}

	
	 /**
	  * Stores the point and uploads it as a vec2 in texture coordinates.
	  */
	 public final void setExcludeCirclePoint(final PointF newValue) {
		 excludeCirclePoint = newValue;
	        setPoint(excludeCirclePointLocation, this.excludeCirclePoint);
	    }
	 
	 @Override
	 public final void onInit() {
		super.onInit();
		excludeCircleRadiusLocation = GLES20.glGetUniformLocation(getProgram(),"excludeCircleRadius");
		excludeCirclePointLocation = GLES20.glGetUniformLocation(getProgram(),"excludeCirclePoint");
		excludeBlurSizeLocation = GLES20.glGetUniformLocation(getProgram(),"excludeBlurSize");
		aspectRatioLocation = GLES20.glGetUniformLocation(getProgram(),"aspectRatio");
	}
	 
	 @Override
	public final void onInitialized() {
		super.onInitialized();
		excludeCircleRadius = excludeCircleRadius;
		// Uploads the stored radius; the point and blur size follow through their setters.
		setFloat(excludeCircleRadiusLocation, excludeCircleRadius);
		setExcludeCirclePoint(excludeCirclePoint);
		setExcludeBlurSize(excludeBlurSize);
	}

    /**
     * Recomputes the ratio from the new output size and uploads it.
     */
    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        aspectRatio = outputWidth / outputHeight;
        setAspectRatio(aspectRatio);
    }
    
    public final void setExcludeBlurSize(float newValue) {
    	excludeBlurSize = newValue;
        setFloat(excludeBlurSizeLocation, this.excludeBlurSize);
    }
    
    public final void setAspectRatio(float newValue) {
    	aspectRatio = newValue;
        setFloat(aspectRatioLocation, aspectRatio);
    }
}
