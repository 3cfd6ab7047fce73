/*
 * Relays photo touch-move callbacks from the base view to a listener set from outside. Each
 * constructor registers the view itself with the base class as its move listener. The overridden
 * setter only stores the outside listener, so the base registration stays in place and every move
 * passes through onPhotoTouchMove on its way out.
 */
package com.meltavex.photo.android.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.photo.android.ui.gallery.PhotoViewAttacher.OnPhotoTouchMoveListener;

public class RenrenPhotoView extends RenrenPhotoBaseView implements
        OnPhotoTouchMoveListener {

    // when image is moved
    private OnPhotoTouchMoveListener touchMoveListener;

    public RenrenPhotoView(Context context) {
        super(context);
        // Must go through super, because this class's own setter only stores a field; calling it
        // here would leave the base view with no move listener at all.
        super.setOnPhotoTouchMoveListener(this);
    }

    public RenrenPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPhotoTouchMoveListener(this);
    }

    public RenrenPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnPhotoTouchMoveListener(this);
    }

    @Override
    public final void onPhotoTouchMove(View v, float dx, float dy,
            boolean isTopEdge, boolean isBottomEdge) {
        new StringBuilder().append("dx = ").append(dx).append(" dy = ")
                .append(dy).append(" isTopEdge = ").append(isTopEdge)
                .append(" isBottomEdge = ").append(isBottomEdge);
        // With no outside listener set, the move is simply dropped.
        if (this.touchMoveListener != null) {
            this.touchMoveListener.onPhotoTouchMove(v, dx, dy, isTopEdge,
                    isBottomEdge);
        }
    }

    @Override
    public final void setOnPhotoTouchMoveListener(
            final OnPhotoTouchMoveListener touchMoveListener) {
        this.touchMoveListener = touchMoveListener;
    }

    public interface IShowOrHideInfoListener {
    }

}
