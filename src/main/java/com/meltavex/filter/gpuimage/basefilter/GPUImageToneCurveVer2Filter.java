package com.meltavex.filter.gpuimage.basefilter;

/**
 * Photoshop curves with each channel's own curve applied before the RGB curve.
 */
public class GPUImageToneCurveVer2Filter extends GPUImageToneCurveFilter {
    /**
     * The true flag passed up is the only thing that sets this class apart from its parent.
     */
    public GPUImageToneCurveVer2Filter() {
        super(true);
    }
}
