/*
 * BitmapDrawable with a weak link to the BitmapWorkerTask loading into its view.
 * getBitmapWorkerTask gives null when no task is linked or the task has been garbage-collected.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class ChannelPhotoWorker$AsyncDrawable extends BitmapDrawable{
    
    private WeakReference workerReference;

    public final ChannelPhotoWorker$BitmapWorkerTask getBitmapWorkerTask()
    {
        if (workerReference == null) {
            return null;
        }
        return (ChannelPhotoWorker$BitmapWorkerTask) workerReference.get();
    }
    
}
