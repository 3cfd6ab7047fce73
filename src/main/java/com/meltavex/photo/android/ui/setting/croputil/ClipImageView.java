package com.meltavex.photo.android.ui.setting.croputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The photo under the round crop (the avatar): the square around the circle is cut out, and the
 * circle itself is drawn over it by ClipRoundView.
 */
public class ClipImageView extends NewClipImageView {

    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The same square as getClippedBitmap: the window's part of the photo at the size it is shown.
     */
    public final Bitmap getCroppedBitmap() {
        return getClippedBitmap();
    }
}
