/*
 * Lets a FrameLayout child ImageView change height while its top edge stays where the layout put
 * it.
 */
package com.meltavex.photo.android.ui.camera.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class AnimationTopMaskView {
    public ImageView mask;
    public int orignMarginNum;

    public AnimationTopMaskView(ImageView mask) {
        this.mask = mask;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mask.getLayoutParams();
        orignMarginNum = params.topMargin;
    }

    /**
     * Returns the layout-param height, which can be a negative constant such as MATCH_PARENT until
     * setHeight runs.
     */
    public int getHeight() {
        return mask.getLayoutParams().height;
    }

    public void setHeight(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mask.getLayoutParams();
        params.height = height;
        mask.requestLayout();
    }
}
