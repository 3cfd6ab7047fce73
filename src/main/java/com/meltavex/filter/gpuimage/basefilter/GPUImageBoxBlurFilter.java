/*
 * Resolves the kernelSize and blurVector uniforms on the program that the base class builds and
 * sets them before each draw; kernelSize is always uploaded as 0.0.
 */
package com.meltavex.filter.gpuimage.basefilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/** 盒状模糊 */
public class GPUImageBoxBlurFilter extends GPUImageFilterNewBlend {
	private int kernelSizeLocation;
    private int blurVectorLocation;

    @Override
    public final void onInit() {
        super.onInit();
        // If a name is absent from the shader, the location is -1 and GL ignores uploads to it.
        kernelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "kernelSize");
        blurVectorLocation = GLES20.glGetUniformLocation(getProgram(), "blurVector");
    }

    @Override
    public final void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(kernelSizeLocation, 0.0f);
        setFloatVec2(blurVectorLocation, null);
    }
}
