/*
 * Loads the native gpuimage-library once, when this class is first initialised.
 */
package com.meltavex.filter.gpuimage.basefilter;

public class GPUImageNativeLibrary {

	static
	{
		System.loadLibrary("gpuimage-library");
	}
}
