package com.meltavex.filter.gpuimage.FaceBeautyFilter;

/**
 * Morphological erosion of a mask: each pixel takes the smallest value of its 3x3 neighbourhood.
 */
public class GPUImageErosionFilter extends GPUImageDilationFilter {
    public GPUImageErosionFilter(int imageWidth, int imageHeight) {
        // "min" takes the smallest neighbour; everything else is inherited.
        super(imageWidth, imageHeight, "min");
    }
}
