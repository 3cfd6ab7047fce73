/*
 * Renders the input image rotated by theta radians about the texture centre, with the two texel
 * offsets acting as per-axis scale factors; the constructor fixes all three values, onInit
 * resolves their uniform locations and onDrawArraysPre uploads them before every draw.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImage2DRotateFilter extends GPUImageFilterNewBlend {
	private int thetaLocation;
	private float theta;
	private float texelWidthOffset;
	private float texelHeightOffset;
	private int texelHeightOffsetLocation;

	private int texelWidthOffsetLocation;

	/**
	 * The shader rotates the centred coordinate, then divides each axis by the rotated bounding
	 * extent so the whole frame fits; with equal offsets and theta 0 the divisor equals the offset
	 * and the sample point is unchanged, while theta π/2 with offsets of 1 samples at (1 - y, x).
	 */
	public GPUImage2DRotateFilter(float theta, float texelWidthOffset, float texelHeightOffset) {
		super(
"varying highp vec2 textureCoordinate;\n" +
" \n" +
" uniform sampler2D inputImageTexture;\n" +
" uniform highp float theta;\n" +
" uniform highp float texelWidthOffset;\n" +
" uniform highp float texelHeightOffset;\n" +
" \n" +
" void main()\n" +
" {\n" +
"     highp vec2 rotCoord;\n" +
"     rotCoord.x = cos(theta)*(textureCoordinate.x-0.5)*texelWidthOffset-sin(theta)*(textureCoordinate.y-0.5)*texelHeightOffset;\n" +
"     rotCoord.y = sin(theta)*(textureCoordinate.x-0.5)*texelWidthOffset+cos(theta)*(textureCoordinate.y-0.5)*texelHeightOffset;\n" +
"     rotCoord.x = rotCoord.x/(abs(sin(theta))*texelHeightOffset+abs(cos(theta))*texelWidthOffset);\n" +
"     rotCoord.y = rotCoord.y/(abs(sin(theta))*texelWidthOffset+abs(cos(theta))*texelHeightOffset);\n" +
"     \n" +
"     lowp vec4 textureColor;\n" +
"       textureColor = texture2D(inputImageTexture, (rotCoord+0.5));\n" +
"     gl_FragColor = textureColor;\n" +
" }");
		this.theta = theta;
		this.texelWidthOffset = texelWidthOffset;
		this.texelHeightOffset = texelHeightOffset;
	}

	@Override
	public final void onInit() {
		super.onInit();
		this.thetaLocation = GLES20.glGetUniformLocation(getProgram(), "theta");
		this.texelWidthOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
		this.texelHeightOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
	}

	@Override
	public final void onDrawArraysPre() {
		super.onDrawArraysPre();
		setFloat(this.thetaLocation, this.theta);
		setFloat(this.texelWidthOffsetLocation, this.texelWidthOffset);
		setFloat(this.texelHeightOffsetLocation, this.texelHeightOffset);
	}
}
