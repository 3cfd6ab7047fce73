package com.meltavex.filter.gpuimage.basefilter;

/**
 * As GPUImageSoftLightAlphaMaskBlendFilter, with a hard-edged mask: a pixel is in where the mask
 * is brighter than mid-grey.
 */
public class GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter extends GPUImageSoftLightAlphaMaskBlendFilter {
    public GPUImageSoftLightAlphaMaskNoGradualChangeBlendFilter(float alpha, int imageWidth, int imageHeight) {
        // step(0.5, r) is 1 for red at or above 0.5 and 0 below, so the weight is alpha or
        // nothing.
        super(alpha, imageWidth, imageHeight,
                "    m = step(0.5, texture2D(inputImageTexture3, textureCoordinate3).r);\n");
    }
}
