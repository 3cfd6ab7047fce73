/*
 * Default ImageLoadingListener that puts the loaded drawable or the error image on the view, and
 * does nothing on start, cancel and progress. onLoadingComplete leaves an identical drawable
 * alone. When fadeIn is set and the result did not come from the memory cache, it cross-fades from
 * the old drawable over 100 ms; otherwise it sets the drawable directly.
 */
package com.meltavex.photo.android.utils.img.recycling;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;

import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;

public class BaseImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions options) {

    }

    @Override
    public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions options,
                                  Drawable bitmap, boolean fromMemoryCache) {
        // options is read without a null check, so callers must pass non-null options whenever
        // view is non-null.
        if (view != null) {
            Drawable oldDrawable = view.getDrawable();
            // 新旧Drawable相同时不处理
            if (bitmap == oldDrawable) {

            } else if (options.fadeIn && !fromMemoryCache) {
                // TransitionDrawable is a LayerDrawable, so replacing a layered or missing old
                // drawable with a ColorDrawable avoids nesting a previous transition inside the
                // new one.
                if (oldDrawable == null || oldDrawable instanceof LayerDrawable) {
                    oldDrawable = new ColorDrawable(android.R.color.transparent);
                }
                Drawable[] layers = new Drawable[] { oldDrawable, bitmap };

                TransitionDrawable drawable = new TransitionDrawable(layers);
                view.setImageDrawable(drawable);
                // Reads the drawable back and starts the transition only if the view still holds a
                // TransitionDrawable after setImageDrawable.
                Drawable currentDrawable = view.getDrawable();
                if (currentDrawable instanceof TransitionDrawable) {
                    TransitionDrawable tempDrawable = (TransitionDrawable) currentDrawable;
                    tempDrawable.startTransition(100);
                }
            } else {
                view.setImageDrawable(bitmap);
            }
        }
    }

    @Override
    public void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions options,
                                FailReason failReason) {
        if (view != null) {
            // A positive errorResId shows that resource, zero clears the image, and a negative
            // value leaves whatever the view already shows.
            if (options.errorResId > 0) {
                view.setImageResource(options.errorResId);
            } else if (options.errorResId == 0) {
                view.setImageBitmap(null);
            }
        }
    }

    @Override
    public final void onLoadingCancelled(String uri, RecyclingImageView view, LoadOptions options) {

    }

    @Override
    public boolean isDisplayCancelled() {
        return false;
    }

    @Override
    public void onProgressUpdate(int current, int total) {
    }

    @Override
    public boolean needsProgress() {
        return false;
    }
}
