/*
 * Posted by showPromotedInfo when there is no promotion. It sets the empty view's height to 60% of
 * the display height, for example 768 pixels on a display 1280 pixels tall.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import android.view.ViewGroup;

class HashTagMainFragment$5 implements Runnable {
    private HashTagMainFragment fragment;

    HashTagMainFragment$5(HashTagMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = fragment.emptyView
                .getLayoutParams();
        layoutParams.height = (int) (fragment.mActivity.getWindowManager()
                .getDefaultDisplay().getHeight() * 0.6);
        fragment.emptyView.setLayoutParams(layoutParams);
    }

}
