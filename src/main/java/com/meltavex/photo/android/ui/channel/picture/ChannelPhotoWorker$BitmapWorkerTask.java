/*
 * Decodes one GalleryItem's bitmap off the UI thread and shows it in a weakly held ImageView, with
 * EXIF orientation applied. doInBackground expects the item and a Boolean that enables the
 * path-based decode. It caches the result in RecyclingImageLoader's memory cache under the item's
 * uri. onPostExecute only touches the view if the task was not cancelled and the view's
 * AsyncDrawable still points back to this task.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.meltavex.photo.android.ui.photo.GalleryItem;
import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;
import com.meltavex.photo.android.utils.img.recycling.drawable.RecyclingBitmapDrawable;

import java.lang.ref.WeakReference;

class ChannelPhotoWorker$BitmapWorkerTask extends AsyncTask{

    /**
     * Weak, so a pending task does not keep a discarded view alive.
     */
    private WeakReference      imageViewReference;
    private GalleryItem      galleryItem;
    private ChannelPhotoWorker photoWorker;

    ChannelPhotoWorker$BitmapWorkerTask(ChannelPhotoWorker photoWorker, ImageView imageView)
    {
        this.photoWorker = photoWorker;
        imageViewReference = new WeakReference(imageView);
    }

    // returns the image view only while it is still bound to this task
    private ImageView getAttachedImageView()
    {
        ChannelPhotoWorker$BitmapWorkerTask bitmapworkertask = null;
        Object obj = null;
        ImageView imageview = (ImageView) imageViewReference.get();
        if (imageview != null) {
            Drawable drawable = imageview.getDrawable();
            if (drawable instanceof ChannelPhotoWorker$AsyncDrawable){
                ChannelPhotoWorker$AsyncDrawable asyncdrawable = (ChannelPhotoWorker$AsyncDrawable) drawable;
                bitmapworkertask = asyncdrawable.getBitmapWorkerTask();
            }
        }

        // A view now bound to another task, or one whose drawable is not an AsyncDrawable, yields
        // null, so a late result is not shown in the wrong place.
        if (this != bitmapworkertask)
            obj = null;
        else
            obj = imageview;
        return ((ImageView) (obj));
    }

    private BitmapDrawable loadBitmap(Object aobj[])
    {
        BitmapDrawable bitmapdrawable;
        Bitmap bitmap;
        galleryItem = (GalleryItem) aobj[0];
        String uri = galleryItem.getUri();

        // true makes decodeItemBitmap try the file path and the MediaStore thumbnail before the
        // uri decode.
        boolean flag = ((Boolean) aobj[1]).booleanValue();
        
        synchronized (photoWorker.pauseLock) {
            new StringBuilder("mPauseWork: ").append(false).append("isCancelled").append(isCancelled()).toString();
        }
        ImageView imageview;
        imageview = getAttachedImageView();
        
        if (!false && !isCancelled()){   
            // A cancelled task skips decoding and returns null.
            bitmap = photoWorker.decodeItemBitmap(galleryItem, flag);
        }
        else{
            bitmap = null;
        }

        if (bitmap != null) {
            // The uri is stored on the drawable so that onPostExecute can read the EXIF
            // orientation from it later.
            bitmapdrawable = new RecyclingBitmapDrawable(photoWorker.mResources, bitmap);
            ((RecyclingBitmapDrawable) (bitmapdrawable)).setUri(galleryItem.getUri());
        } else {
            bitmapdrawable = null;
        }

        new StringBuilder("put into mMemoryCache").append(uri).toString();
        // The cache entry is written even when decoding failed, in which case the stored value is
        // null.
        RecyclingImageLoader.addToMemoryCache(uri, bitmapdrawable);
        
        return bitmapdrawable;
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadBitmap(aobj);
    }

    protected void onCancelled(Object obj)
    {
        synchronized (photoWorker.pauseLock) {
            // Wakes any thread waiting on the shared pause lock so it can notice the cancellation.
            photoWorker.pauseLock.notifyAll();
        }
    }

    protected void onPostExecute(Object obj)
    {
        Matrix matrix;
        BitmapDrawable bitmapdrawable = (BitmapDrawable) obj;
        ImageView imageview = getAttachedImageView();
        BitmapDrawable bitmapdrawable1;
        if (isCancelled() || false){
            bitmapdrawable1 = null;
        }else{
            bitmapdrawable1 = bitmapdrawable;
        }

        if (bitmapdrawable1 != null && imageview != null) {
            matrix = ChannelPhotoWorker.getExifMatrix(((RecyclingBitmapDrawable) (bitmapdrawable1)).getUri(), bitmapdrawable1.getBitmap());

            // With MATRIX scaling and a null matrix, a drawable whose EXIF matrix is null or
            // identity is drawn at its own size from the top-left corner.
            imageview.setImageMatrix(null);
            imageview.setScaleType(ScaleType.MATRIX);
            // The loading bitmap becomes the background, so it shows wherever the drawable does
            // not cover the view.
            imageview.setBackgroundDrawable(new BitmapDrawable(photoWorker.mResources, photoWorker.loadingBitmap));
            if (matrix != null) {
                if (!matrix.isIdentity()){
                    imageview.setScaleType(ScaleType.MATRIX);
                    imageview.setImageMatrix(matrix);
                }
            }
            imageview.setImageDrawable(bitmapdrawable1);
        } 
    }
}
