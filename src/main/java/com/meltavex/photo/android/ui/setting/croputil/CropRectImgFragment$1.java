/*
 * Click listener that keeps its fragment and passes each click, with the clicked view, to
 * returnCroppedImage.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.view.View;

class CropRectImgFragment$1 implements View.OnClickListener {
    private CropRectImgFragment fragment;

    CropRectImgFragment$1(CropRectImgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.returnCroppedImage(v);
    }
}
