/*
 * Base for two-input filters whose shader has a mixturePercent uniform. It keeps the value in a
 * field so it can be set before and after initialisation.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

public class GPUImageMixBlendFilter extends GPUImageTwoInputFilter {

	private int mixturePercentLocation;
	private float mixturePercent;

	/**
	 * Defaults the mix to 0.5.
	 */
	public GPUImageMixBlendFilter(String fragmentShaderCode) {
		this(fragmentShaderCode, 0.5f);
	}

	public GPUImageMixBlendFilter(String fragmentShaderCode, float mixturePercent) {
		super(fragmentShaderCode);
		this.mixturePercent = mixturePercent;
	}

	public void setMixturePercent(float mixturePercent) {
		this.mixturePercent = mixturePercent;
		setFloat(mixturePercentLocation, this.mixturePercent);
	}

	@Override
	public final void onInit() {
		super.onInit();
		// Fetched after super.onInit so that the program exists.
		mixturePercentLocation = GLES20.glGetUniformLocation(getProgram(), "mixturePercent");
	}

	@Override
	public final void onInitialized() {
		super.onInitialized();
		// Re-sends the stored value so a percentage given in the constructor or set earlier
		// reaches the shader.
		setMixturePercent(mixturePercent);
	}
}
