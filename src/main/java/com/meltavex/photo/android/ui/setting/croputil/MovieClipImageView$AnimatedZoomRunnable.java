/*
 * One zoom step toward a target scale for MovieClipImageView. Each run multiplies suppMatrix by
 * 1.5 (zooming in) or 0.66 (zooming out) around the focal point and re-centres. If that step
 * reached or passed the target, it then rescales to the target exactly.
 */
package com.meltavex.photo.android.ui.setting.croputil;

class MovieClipImageView$AnimatedZoomRunnable implements Runnable {
    private MovieClipImageView imageView;
    private final float deltaScale;
    private final float targetScale;
    private final float focalX;
    private final float focalY;

    public MovieClipImageView$AnimatedZoomRunnable(MovieClipImageView imageView, float currentScale, float targetScale,
            float focalX, float focalY) {

        this.imageView = imageView;
        this.targetScale = targetScale;
        this.focalX = focalX;
        this.focalY = focalY;

        if (currentScale < targetScale) {
            deltaScale = 1.50f;
        } else {
            deltaScale = 0.66f;
        }

    }

    @Override
    public void run() {
        imageView.suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
        imageView.centerImage();

        float currentScale = imageView.getScale();
        if (!((deltaScale > 1f && currentScale < targetScale) || (deltaScale < 1f && targetScale < currentScale))) {
            // Example with target 2.0: from 1.0, one step gives 1.5, still below the target, so no
            // correction is made. From 1.5, a step gives 2.25, so left = 2.0 / 2.25 ≈ 0.889 brings
            // it to 2.0.
            float left = targetScale / currentScale;
            // SuppMatrix sets and gets scale ratio from the base matrix, not absolute
            imageView.suppMatrix.postScale(left, left, focalX, focalY);
            imageView.centerImage();
        }

    }
}
