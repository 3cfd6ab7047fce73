/*
 * Embosses the image with a fixed 3x3 kernel built from intensity 1.0 and set once in onInit.
 */
package com.meltavex.filter.gpuimage.basefilter;

public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {
    private float intensity = 1.0f;
    
    public GPUImageEmbossFilter() {
        this(1.0f);
    }

    private GPUImageEmbossFilter(float initial) {
        super();
    }

    @Override
    public final void onInit() {
        super.onInit();
        float intensity = this.intensity;
        this.intensity = intensity;
        // With intensity 1 the weights sum to 1, so flat areas keep their colour and only edges
        // shift.
        setConvolutionKernel(new float[]{
        		-2.0f*intensity, -intensity, 0.0f,
        		-intensity,  1.0f, intensity,
        		0.0f, intensity, intensity*2.0f});
    }
}
