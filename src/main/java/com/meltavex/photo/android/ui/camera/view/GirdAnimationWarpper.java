/*
 * Lets the grid overlay change height while staying vertically centred within OriginHeight, which
 * callers must set before calling setHeight.
 */
package com.meltavex.photo.android.ui.camera.view;

import android.widget.FrameLayout;

public class GirdAnimationWarpper {
    public CameraGridCover grid;
    public int OriginHeight;
    
    public GirdAnimationWarpper(CameraGridCover grid){
        this.grid = grid;
    }
    
    public int getHeight() {
        return grid.getLayoutParams().height;
    }

    public void setHeight(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) grid.getLayoutParams();
        params.height = height;
        // Example: OriginHeight 1000 and height 600 give 200 margin above and below.
        params.topMargin = (OriginHeight - height)/2;
        params.bottomMargin = (OriginHeight - height)/2;
        grid.requestLayout();
    }
}
