package com.meltavex.filter.gpuimage.basefilter;

/**
 * A two-input filter whose inputs are other members of its blend group: the blend filter's output
 * as the first input and the second filter's output as the second.
 */
public class GPUImageTwoInputBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Same setup as the parent: a second coordinate attribute, with the second input drawn from
     * unit 3.
     */
    public GPUImageTwoInputBlendFilter(String fragmentShader) {
        super(fragmentShader);
    }
}
