package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.basefilter.GPUImageTwoInputFilter;

/**
 * RCGPUImageDermabrasionFilter's smoothing over the whole frame, without a skin mask; the
 * parameter picture is the second input (setBitmap).
 */
public class RCGPUImageDermabrasionSimpleFilter extends GPUImageTwoInputFilter {
    private final float sigma;
    private final float[] ringStep;
    private int sigmaLocation;
    private int ringStepLocation;

    public RCGPUImageDermabrasionSimpleFilter(int faceCount, float sigma, int imageWidth, int imageHeight) {
        // The mask is fixed at 1.0, so every pixel uses the picture's red value at x = 1.0. The
        // picture is the second sampler, so setBitmap sets it.
        super(RCGPUImageDermabrasionFilter.shader("1.0", "inputImageTexture2"));
        this.sigma = sigma;
        ringStep = RCGPUImageDermabrasionFilter.ringStep(faceCount, imageWidth, imageHeight);
    }

    @Override
    public void bindUniformLocations() {
        super.bindUniformLocations();
        sigmaLocation = GLES20.glGetUniformLocation(getProgram(), "sigma");
        ringStepLocation = GLES20.glGetUniformLocation(getProgram(), "ringStep");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        setFloat(sigmaLocation, sigma);
        setFloatVec2(ringStepLocation, ringStep);
    }
}
