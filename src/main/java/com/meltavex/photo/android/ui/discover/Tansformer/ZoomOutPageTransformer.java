package com.meltavex.photo.android.ui.discover.Tansformer;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager.PageTransformer;
import android.view.View;

/**
 * Shrinks neighbouring pages to at least 85% and fades them toward half opacity.
 */
public class ZoomOutPageTransformer implements PageTransformer {

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View view, float position) {
        float minAlpha = 0.5f;
        float maxAlpha = 1f;
        float MIN_SCALE = 0.85f;
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Pages more than one width away are hidden.
        if (position < -1) { // [-Infinity,-1)  
                             // This page is way off-screen to the left.  
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]  
                                    // Modify the default slide transition to  
                                    // shrink the page as well  
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // E.g. |position| 0.1 gives scale 0.9 and alpha 0.5 + 0.05/0.15*0.5 ≈ 0.67. From 0.15
            // on, scale stays 0.85 and alpha 0.5.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // Shifts the shrunken page back toward the centre; the sign depends on which side
                // it is on.
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            // Scale the page down (between MIN_SCALE and 1)  
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Fade the page relative to its size.  
            view.setAlpha(minAlpha
                    + (scaleFactor - MIN_SCALE)
                    / (1 - MIN_SCALE) * (maxAlpha - minAlpha));
        } else { // (1,+Infinity]  
                 // This page is way off-screen to the right.  
            view.setAlpha(0);
        }

    }

}
