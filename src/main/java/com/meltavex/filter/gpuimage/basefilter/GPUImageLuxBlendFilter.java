/*
 * Two-input filter whose program carries a luxBlendAmount uniform that is zeroed once initialised,
 * and whose draw setup feeds the main texture through texture unit 3.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

public class GPUImageLuxBlendFilter extends GPUImageTwoInputFilter {

	protected GPUImageLuxBlendFilter() {
		super(null);
	}

	@Override
	public final void onInit() {
		super.onInit();
		// Looked up after super.onInit so that getProgram() returns the built program.
		luxBlendAmountLocation = GLES20.glGetUniformLocation(getProgram(),
				"luxBlendAmount");
	}

	private int luxBlendAmountLocation;

	@Override
	public final void onInitialized() {
		super.onInitialized();
		setFloat(luxBlendAmountLocation, 0f);
	}
	
	/**
	 * Binds the inherited textureId on unit 3 and points the input sampler at 3, so the shader
	 * reads it there. It also feeds positions as two floats per vertex.
	 */
	@Override
	protected final void onDrawArraysPre() {
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(inputTextureHandle, 3);
		// Rewinds the buffer so the attribute pointer starts at the first vertex.
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false,
				0, vertexBuffer);
	}
	
}
