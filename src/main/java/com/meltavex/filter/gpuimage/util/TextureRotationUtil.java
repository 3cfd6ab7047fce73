package com.meltavex.filter.gpuimage.util;

import com.meltavex.filter.gpuimage.basefilter.Rotation;

/**
 * Texture coordinates for the four corners of GPUImageRendererNew.CUBE (bottom-left,
 * bottom-right, top-left, top-right), turned and mirrored as asked.
 */
public class TextureRotationUtil {
    /**
     * Each array holds an (s, t) pair per corner. The bitmap's top row sits at t = 0 after
     * GLUtils.texImage2D, so the bottom-left corner reads t = 1 and the picture comes out upright.
     */
    public static final float[] TEXTURE_NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    public static final float[] TEXTURE_ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    public static final float[] TEXTURE_ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    public static final float[] TEXTURE_ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};

    private TextureRotationUtil() {
    }

    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                // Cloned so that the flips below never change the shared arrays.
                coords = TEXTURE_ROTATED_90.clone();
                break;
            case ROTATION_180:
                coords = TEXTURE_ROTATED_180.clone();
                break;
            case ROTATION_270:
                coords = TEXTURE_ROTATED_270.clone();
                break;
            default:
                coords = TEXTURE_NO_ROTATION.clone();
                break;
        }
        // The flips apply after the turn, so they mirror the turned picture. A horizontal flip
        // with NORMAL gives {1, 1, 0, 1, 1, 0, 0, 0}.
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }
}
