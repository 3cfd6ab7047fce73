package com.meltavex.photo.android.ui.filter.view.cropper.cropwindow.edge;

/**
 * The four edges of the crop window, in view coordinates; CropOverlayView moves them and
 * CropImageView reads them to cut the bitmap. There is one crop window at a time.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * Each constant holds one coordinate, shared by every user in the process.
     */
    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Negative if RIGHT lies left of LEFT; nothing here prevents that.
     */
    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }
}
