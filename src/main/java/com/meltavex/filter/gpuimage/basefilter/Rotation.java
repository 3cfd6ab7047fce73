package com.meltavex.filter.gpuimage.basefilter;

/**
 * The turns understood by TextureRotationUtil.getRotation. NORMAL also serves as its fallback.
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
