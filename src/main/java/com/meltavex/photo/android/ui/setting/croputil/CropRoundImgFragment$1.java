/*
 * Click listener that keeps its fragment and passes each click, with the clicked view, to
 * returnCroppedImage.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.view.View;

class CropRoundImgFragment$1 implements View.OnClickListener {
    private CropRoundImgFragment fragment;

    CropRoundImgFragment$1(CropRoundImgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.returnCroppedImage(v);
    }
}
