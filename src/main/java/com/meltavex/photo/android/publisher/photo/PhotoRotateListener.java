package com.meltavex.photo.android.publisher.photo;

import android.graphics.Bitmap;

/**
 * Told by PhotoToolsRotateComponent of the bitmaps after each rotate or flip.
 */
public interface PhotoRotateListener {
    void onPhotoRotated(Bitmap bitmap, Bitmap previewBitmap);
}
