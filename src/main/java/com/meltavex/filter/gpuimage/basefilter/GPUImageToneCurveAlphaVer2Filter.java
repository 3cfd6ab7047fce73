package com.meltavex.filter.gpuimage.basefilter;

/**
 * GPUImageToneCurveVer2Filter's curves mixed with the input by the intensity set.
 */
public class GPUImageToneCurveAlphaVer2Filter extends GPUImageToneCurveVer2Filter {
}
