package com.meltavex.photo.android.ui.filter.view.cropper.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * Where a bitmap shown centred and scaled to fit (ScaleType.FIT_CENTER) lies inside its view.
 */
public class ImageViewUtil {

    public static Rect getBitmapRect(Bitmap bitmap, View view) {
        return getBitmapRectForSize(bitmap.getWidth(), bitmap.getHeight(), view.getWidth(), view.getHeight());
    }

    public static Rect getBitmapRectForSize(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        // The smaller ratio makes the whole bitmap fit. Example: 1000x500 in a 400x400 view gives
        // scale 0.4 and a 400x200 rect with top 100.
        double scale = Math.min((double) viewWidth / bitmapWidth, (double) viewHeight / bitmapHeight);
        int width = (int) Math.round(bitmapWidth * scale);
        int height = (int) Math.round(bitmapHeight * scale);
        // Integer division: an odd leftover pixel goes to the right or bottom.
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
