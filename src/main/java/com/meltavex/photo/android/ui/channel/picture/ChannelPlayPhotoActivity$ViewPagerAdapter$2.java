/*
 * Listener that a photo page hands to the recycling image loader, reacting to each stage of one
 * load by updating the page and the adapter's shared state. When a load starts it clears the
 * adapter's initialLoad flag once the adapter's start position is the activity's selected index.
 * On success it shows the drawable, hides the page's progress bar, records the selected index in
 * the activity's loadedPositions and drops its entry from the adapter's loadingListeners. On
 * failure it shows a toast, makes the progress bar visible and drops the entry the same way.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.photo.android.ui.gallery.PhotoViewAttacher;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.BaseImageLoadingListener;
import com.meltavex.photo.android.utils.img.recycling.FailReason;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;

class ChannelPlayPhotoActivity$ViewPagerAdapter$2
extends BaseImageLoadingListener
{
    /**
     * Page whose progress bar this listener toggles; completion checks it for null, failure does
     * not.
     */
    private ChannelPlayPhotoActivity$ViewHolder holder;

    private String path;

    private ChannelPlayPhotoActivity$ViewPagerAdapter adapter;

    ChannelPlayPhotoActivity$ViewPagerAdapter$2(ChannelPlayPhotoActivity$ViewPagerAdapter paramViewPagerAdapter, ChannelPlayPhotoActivity$ViewHolder paramViewHolder, String paramString)
    {
        this.adapter = paramViewPagerAdapter;
        this.holder = paramViewHolder;
        this.path = paramString;
    }

    @Override
    public final void onProgressUpdate(int paramInt1, int paramInt2)
    {
        super.onProgressUpdate(paramInt1, paramInt2);
    }

    @Override
    public final void onLoadingStarted(String paramString, RecyclingImageView paramRecyclingImageView, LoadOptions paramLoadOptions)
    {
        super.onLoadingStarted(paramString, paramRecyclingImageView, paramLoadOptions);
        // The flag is only cleared while a load starts with the adapter's start position selected:
        // an adapter built with position 3 keeps it true until a load begins while the selected
        // index is 3.
        if (this.adapter.initialLoad)
        {
            if (this.adapter.position == ChannelPlayPhotoActivity.getSelectedIndex(this.adapter.activity))
                this.adapter.initialLoad = false;
        }
    }

    @Override
    public final void onLoadingComplete(String paramString, RecyclingImageView paramRecyclingImageView, LoadOptions paramLoadOptions, Drawable paramObject, boolean paramBoolean)
    {
        if (paramRecyclingImageView != null)
        {
            // The loaded drawable is set here, then a PhotoViewAttacher is attached to the same
            // view.
            paramRecyclingImageView.setImageDrawable(paramObject);
            paramRecyclingImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            new PhotoViewAttacher(paramRecyclingImageView);
        }
        if (this.holder != null && this.holder.progressBar != null)
            this.holder.progressBar.setVisibility(View.GONE);
        // Adds the index selected at completion time, not necessarily the index of this listener's
        // page if the user has swiped on meanwhile.
        this.adapter.activity.loadedPositions.add(ChannelPlayPhotoActivity.getSelectedIndex(this.adapter.activity));
        if (this.path != null)
            this.adapter.loadingListeners.remove(this.path);
    }

    @Override
    public final void onLoadingFailed(String paramString, RecyclingImageView paramRecyclingImageView, LoadOptions paramLoadOptions, FailReason paramFailReason)
    {
        super.onLoadingFailed(paramString, paramRecyclingImageView, paramLoadOptions, paramFailReason);
        // The toast text comes from FailReason using the adapter's context, and the progress bar
        // is made visible rather than hidden.
        Methods.showToast(FailReason.getMessage(this.adapter.mContext, paramFailReason), false);
        this.holder.progressBar.setVisibility(View.VISIBLE);
        if (this.path != null)
            this.adapter.loadingListeners.remove(this.path);
    }

    @Override
    public final boolean shouldAnimate()
    {
        // Returning true asks the loader to animate the drawable in.
        return true;
    }
}
