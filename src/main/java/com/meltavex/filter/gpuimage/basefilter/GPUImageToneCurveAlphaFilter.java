package com.meltavex.filter.gpuimage.basefilter;

/**
 * Photoshop curves mixed with the input by the intensity set.
 */
public class GPUImageToneCurveAlphaFilter extends GPUImageToneCurveFilter {
}
