/*
 * Lets a FrameLayout child ImageView change height while its bottom edge stays fixed at the top
 * margin it had when wrapped.
 */
package com.meltavex.photo.android.ui.camera.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class AnimationBottomMaskView {
    public ImageView mask;
    public int orignMarginNum;

    public AnimationBottomMaskView(ImageView mask) {
        this.mask = mask;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mask.getLayoutParams();
        orignMarginNum = params.topMargin;
    }

    public int getHeight() {
        return mask.getLayoutParams().height;
    }

    public void setHeight(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mask.getLayoutParams();
        params.height = height;
        // Example: original margin 500 and height 200 give margin 300, so the bottom edge stays at
        // 500.
        params.topMargin = orignMarginNum - height;
        mask.requestLayout();
    }

}
