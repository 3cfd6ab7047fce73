/*
 * Sets up a two-input filter that passes null as its shader source to the base. Once the program
 * exists, it looks up five float uniforms named x, y, px, py and w and sets them to zero. The
 * protected constructor lets only subclasses or code in the same package create it.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageTwoInputFilter;

public class GPUImageSlimmingFilter extends GPUImageTwoInputFilter{
	private int xLocation;
	private int yLocation;
	private int pxLocation;
	private int pyLocation;
	private int wLocation;
	@Override
	public final void init() {
		super.init();
		xLocation = GLES20.glGetUniformLocation(this.getProgram(), "x");
		yLocation = GLES20.glGetUniformLocation(this.getProgram(), "y");
		pxLocation = GLES20.glGetUniformLocation(this.getProgram(), "px");
		pyLocation = GLES20.glGetUniformLocation(this.getProgram(), "py");
		wLocation = GLES20.glGetUniformLocation(this.getProgram(), "w");
	}
	
	@Override
	public final void onInitialized() {
		super.onInitialized();		
		this.setFloat(xLocation, 0.0f);
		this.setFloat(yLocation, 0.0f);
		this.setFloat(pxLocation, 0.0f);
		this.setFloat(pyLocation, 0.0f);
		this.setFloat(wLocation, 0.0f);
	}
	
	protected GPUImageSlimmingFilter() {		
		super(null);
	}

}
