/*
 * Worker task that builds a video's thumbnail for one page, taking the GalleryItem as its single
 * argument and returning a BitmapDrawable that onPostExecute puts in the image view along with a
 * PhotoViewAttacher.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.meltavex.photo.android.ui.gallery.PhotoViewAttacher;
import com.meltavex.photo.android.ui.photo.AsyncTask;
import com.meltavex.photo.android.ui.photo.GalleryItem;

class ChannelPlayPhotoActivity$ViewPagerAdapter$LadVideoImageTask extends AsyncTask {
    /**
     * The page's image view; the adapter passed to the constructor is not kept.
     */
    private final ImageView imageView;

    public ChannelPlayPhotoActivity$ViewPagerAdapter$LadVideoImageTask(ChannelPlayPhotoActivity$ViewPagerAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    // 自己在子线程加载视频第一帧图片
    @Override
    protected final Object doInBackground(Object... arg0) {
        BitmapDrawable bitmapDrawable = null;
        // Only the first argument is read, and it must be a GalleryItem or the cast fails.
        GalleryItem image = (GalleryItem) arg0[0];
        bitmapDrawable = new BitmapDrawable(ThumbnailUtils.createVideoThumbnail(image.getPath(), 2));
        return bitmapDrawable;
    }

    @Override
    protected final void onPostExecute(Object bitmap) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) bitmap;
        super.onPostExecute(bitmapDrawable);
        // The view is updated only when both the view and the result are non-null.
        if (imageView != null && bitmapDrawable != null) {
            imageView.setImageDrawable(bitmapDrawable);
            new PhotoViewAttacher(imageView);
        }
    }

}
