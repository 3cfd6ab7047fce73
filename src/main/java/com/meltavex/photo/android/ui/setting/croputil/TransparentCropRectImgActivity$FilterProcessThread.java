/*
 * Runs GPU filtering off the UI thread: it loads the activity's sourceBitmap into a GPUImageNew,
 * applies the filter from RenrenFilter.createFilter(null), stores the result back as sourceBitmap,
 * then shows it in clipImageView.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.photo.android.ui.filter.RenrenFilter;

class TransparentCropRectImgActivity$FilterProcessThread extends Thread
{
    /**
     * Must be assigned before start(), since run() reads it first.
     */
    TransparentCropRectImgActivity activity;
    public void run()
    {
        super.run();
        GPUImageNew instance = new GPUImageNew(activity);
        instance.setImage(this.activity.sourceBitmap);
        instance.setFilter(RenrenFilter.createFilter(null));
        Bitmap filtered = instance.getFilteredBitmap();
        this.activity.sourceBitmap = Bitmap.createBitmap(filtered);
        // The view may only be touched on the UI thread, so the display update is posted there.
        this.activity.runOnUiThread(new Runnable() {
            public void run()
            {
                activity.clipImageView.setImageBitmap(activity.sourceBitmap);
            }
        });
    }
}
