package com.meltavex.filter.gpuimage.FaceBeautyFilter;

/**
 * A face or eye box found in a photo, in the photo's pixels.
 */
public class FaceBeautyEntity {
    /**
     * The fields are final and set once. Values are not checked, so a negative or zero width or
     * height passes through.
     */
    private final float startX;
    private final float startY;
    private final float width;
    private final float height;

    public FaceBeautyEntity(float startX, float startY, float width, float height) {
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
