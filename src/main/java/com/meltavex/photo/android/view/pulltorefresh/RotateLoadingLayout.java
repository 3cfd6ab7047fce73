/*
 * Loading indicator that turns its header image through a matrix as the user pulls and spins it
 * with an endless animation while refreshing. onPull sets the matrix angle about the pivot
 * recorded by setImageDrawable. refreshingImpl starts the spin, and resetImpl stops it and clears
 * the matrix back to no rotation.
 */
package com.meltavex.photo.android.view.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.meltavex.photo.android.R;

/**
 * A {@link LoadingLayout} which rotates an {@link android.widget.ImageView}
 * depending on the pull scroll.
 */
@SuppressLint("ViewConstructor")
public class RotateLoadingLayout extends LoadingLayout {

    private final Animation rotateAnimation;
    private final Matrix rotateMatrix;

    /**
     * Read from the ptrRotateDrawableWhilePulling attribute, defaulting to true; it picks which
     * formula onPull uses.
     */
    private final boolean rotateWhilePulling;

    /**
     * Both stay 0 until setImageDrawable receives a non-null drawable, so until then the image
     * turns about its top-left corner.
     */
    private float pivotX, pivotY;
    
    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                               TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        rotateWhilePulling = attrs.getBoolean(R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

        // The MATRIX scale type is needed for setImageMatrix to affect drawing.
        headerImage.setScaleType(ImageView.ScaleType.MATRIX);
        rotateMatrix = new Matrix();
        headerImage.setImageMatrix(rotateMatrix);
        
        // Two full turns per 1200 ms about the view's centre, restarting without end until
        // resetImpl clears it.
        rotateAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(animationInterpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected final void onPull(float scrollToY) {
        if (rotateWhilePulling) {
            // Proportional to the pull: a scrollToY of 0.5 gives 45 degrees, and 1.0 gives 90.
            rotateMatrix.setRotate(scrollToY * 90f, pivotX, pivotY);
            headerImage.setImageMatrix(rotateMatrix);
        } else {
            // Holds still for the first half of the pull, then turns up to a half turn: 0.5 gives
            // 0 degrees, 0.75 gives 90, and 1.0 or more is clamped to 180.
            float angle =  Math.max(0f, Math.min(180f, scrollToY * 360f -180f));
            rotateMatrix.setRotate(angle, pivotX, pivotY);
            headerImage.setImageMatrix(rotateMatrix);
        }
    }

    @Override
    protected final void pullToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected final void refreshingImpl() {
        headerImage.startAnimation(rotateAnimation);
    }

    @Override
    protected final void releaseToRefreshImpl() {
        // NO-OP
    }
        
    @Override
    public final void setImageDrawable(Drawable imageDrawable) {
    	// Records only the pivot, half the intrinsic size rounded: a 25x25 drawable gives 13, 13.
    	// A null drawable leaves the previous pivot.
    	if (imageDrawable != null) {
        pivotX = (float) Math.round(imageDrawable.getIntrinsicWidth() / 2f);
        pivotY = (float) Math.round(imageDrawable.getIntrinsicHeight() / 2f);
    	}
    }
    
    
    @Override
    protected final void resetImpl() {
        // Stops the refresh spin before the matrix is cleared.
        headerImage.clearAnimation();
        // Always reset to pull-to-refresh state
        if(rotateMatrix != null) {
            rotateMatrix.reset();
            headerImage.setImageMatrix(rotateMatrix);
        }
    }

}
