/*
 * ViewPager adapter over the activity's gallery items that keeps its state on the activity. The
 * constructor stores the list and count on the activity and inflates one page layout per item into
 * activity.viewHolders, so holder i belongs to item i. instantiateItem adds the prebuilt layout
 * and loads it, and setPrimaryItem loads again when the primary page changes. loadItem decodes a
 * video's thumbnail on a worker task and shows a play icon, or loads a photo through the recycling
 * loader with a listener kept in loadingListeners. destroyItem removes the page and recycles its
 * cached bitmap; the static helpers work on an adapter passed in.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.gallery.RenrenPhotoBasePagerAdapter;
import com.meltavex.photo.android.ui.gallery.RenrenPhotoBaseView;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.photo.GalleryItem;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.FailReason;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;
import com.meltavex.photo.android.utils.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.HashMap;
import java.util.LinkedList;

class ChannelPlayPhotoActivity$ViewPagerAdapter extends RenrenPhotoBasePagerAdapter {
    /**
     * Shared state lives here: galleryItems, count, viewHolders, currentItem, loadedPositions and
     * the photo action views.
     */
    final ChannelPlayPhotoActivity activity;
    Context mContext;
    /**
     * Pending photo-load listeners, keyed by the URL passed to loadImage; entries are removed by
     * the listener itself or by removeLoadingListener.
     */
    HashMap loadingListeners = new HashMap();
    /**
     * Starts at -1 so the first setPrimaryItem for any valid page always triggers a load.
     */
    private int lastPrimaryPosition = -1;
    /**
     * Start index given to the constructor; the load listener compares it with the activity's
     * selected index.
     */
    int position;
    boolean initialLoad = true;
    private LayoutInflater layoutInflater;
    /**
     * The list replaces activity.galleryItems and count is fixed here, so later list changes are
     * not reflected; each item gets its own inflated layout up front, and an empty list inflates
     * nothing and gives count 0.
     */
    public ChannelPlayPhotoActivity$ViewPagerAdapter(ChannelPlayPhotoActivity activity, LinkedList list, Context paramContext, int paramInt) {
        this.activity = activity;
        this.activity.galleryItems = (LinkedList<GalleryItem>) list;
        this.mContext = paramContext;
        this.position = paramInt;
        this.activity.count = this.activity.galleryItems.size();
        for (int i = 0; i < this.activity.count; i++) {
            if (layoutInflater == null) {
                layoutInflater = (LayoutInflater) this.activity.getLayoutInflater();
            }
            RelativeLayout localRelativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.fragment_clipcover, null);
            ChannelPlayPhotoActivity$ViewHolder localViewHolder = new ChannelPlayPhotoActivity$ViewHolder(this.activity, (byte) 0);
            localViewHolder.playIcon = (AutoAttachRecyclingImageView) localRelativeLayout.findViewById(R.id.gestureimageview);
            localViewHolder.imageView = (AutoAttachRecyclingImageView) localRelativeLayout.findViewById(R.id.img);
            // Scale type starts as MATRIX; loadItem sets it again and the photo listener switches
            // it to CENTER_INSIDE once loaded.
            localViewHolder.imageView.setScaleType(ImageView.ScaleType.MATRIX);
            localViewHolder.rootLayout = localRelativeLayout;
            localViewHolder.progressBar = localRelativeLayout.findViewById(R.id.progressbar);
            this.activity.viewHolders.add(localViewHolder);
        }
    }

    @Override
    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        ((ViewPager) paramViewGroup).removeView((View) paramObject);
        // Positions outside the list only lose their view and still reach the gc calls below.
        if ((paramInt >= 0) && (paramInt < this.activity.galleryItems.size())) {
            if (this.activity.galleryItems.get(paramInt) == null)
                return;
            // Free the cached bitmap of the page being removed
            String str = "file://" + ((GalleryItem) this.activity.galleryItems.get(paramInt)).getPath();
            // The key is built from the file URI with the same placeholder and applyDefaults as
            // loadItem's photo options, then passed through generateKey.
            LoadOptions localLoadOptions = new LoadOptions();
            localLoadOptions.placeholderResId = R.drawable.local_photo_placeholder;
            localLoadOptions.applyDefaults();
            String localObject = RecyclingUtils.generateKey(str, localLoadOptions);
            RecyclingBitmapDrawable localRecyclingBitmapDrawable = RecyclingImageLoader.getCachedDrawable((String) localObject);
            // The bitmap is recycled only if a cached drawable with a bitmap exists, but the cache
            // entry is removed either way.
            if ((localRecyclingBitmapDrawable != null) && (localRecyclingBitmapDrawable.getBitmap() != null))
                localRecyclingBitmapDrawable.getBitmap().recycle();
            RecyclingImageLoader.removeFromCache((String) localObject);
        }
        // Runs after every removal, including out-of-range positions.
        System.gc();
        System.runFinalization();
    }

    @Override
    public int getCount() {
        // Returns the count captured in the constructor, not the live list size.
        return this.activity.count;
    }

    @Override
    public final RenrenPhotoBaseView getPhotoView() {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        // The holder is fetched by position before the size check below; the same root layout is
        // returned, so isViewFromObject matches it by identity.
        View localView = ((ChannelPlayPhotoActivity$ViewHolder) this.activity.viewHolders.get(paramInt)).rootLayout;
        ((ViewPager) paramViewGroup).addView(localView);
        if ((this.activity.viewHolders != null) && (paramInt < this.activity.viewHolders.size()))
            loadItem(paramInt, (ChannelPlayPhotoActivity$ViewHolder) this.activity.viewHolders.get(paramInt));
        return localView;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }

    @Override
    public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        // currentItem is updated on every call but a load happens only on change: repeated calls
        // for page 2 load once, and moving to 3 loads 3.
        this.activity.currentItem = paramInt;
        if ((this.activity.currentItem != this.lastPrimaryPosition) && (this.activity.viewHolders != null) && (paramInt < this.activity.viewHolders.size())) {
            this.lastPrimaryPosition = this.activity.currentItem;
            loadItem(paramInt, (ChannelPlayPhotoActivity$ViewHolder) this.activity.viewHolders.get(paramInt));
        }
    }

    private void loadItem(int paramInt, ChannelPlayPhotoActivity$ViewHolder paramViewHolder) {
        // Null items are skipped with no view changes.
        GalleryItem localObject = ((GalleryItem) this.activity.galleryItems.get(paramInt));
        if (localObject == null)
            return;
        String str = ((GalleryItem) this.activity.galleryItems.get(paramInt)).getPath();
        try {
            // These action views are activity-wide, so they follow whichever item was loaded most
            // recently, whether from instantiateItem or setPrimaryItem.
            if (localObject.isVideo()) {
                this.activity.photoActionView.setVisibility(View.GONE);
                this.activity.photoActionLayout.setVisibility(View.GONE);
            } else {
                this.activity.photoActionView.setVisibility(View.VISIBLE);
                this.activity.photoActionLayout.setVisibility(View.VISIBLE);
            }
            paramViewHolder.imageView.setScaleType(ImageView.ScaleType.MATRIX);
            if (((GalleryItem) localObject).isVideo()) {
                AutoAttachRecyclingImageView temp = paramViewHolder.imageView;
                new ChannelPlayPhotoActivity$ViewPagerAdapter$LadVideoImageTask(this, temp).execute(localObject);
                paramViewHolder.playIcon.setVisibility(View.VISIBLE);
                paramViewHolder.playIcon.setOnClickListener(new ChannelPlayPhotoActivity$ViewPagerAdapter$1(this, str));
            } else {
                // The photo options match those rebuilt in destroyItem for cache removal.
                String str2 = "file://" + str;
                LoadOptions localLoadOptions2 = new LoadOptions();
                localLoadOptions2.placeholderResId = R.drawable.local_photo_placeholder;
                localLoadOptions2.applyDefaults();
                // The listener keeps str2, which it uses when removing itself from
                // loadingListeners.
                ChannelPlayPhotoActivity$ViewPagerAdapter$2 listener = new ChannelPlayPhotoActivity$ViewPagerAdapter$2(this,
                        paramViewHolder, str2);
                // The map key is the URL for SINGLE_BIG_PHOTO_MAX_WIDTH_1500, the same URL passed
                // to loadImage next.
                String key = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.SINGLE_BIG_PHOTO_MAX_WIDTH_1500, str2);
                loadingListeners.put(key, listener);
                paramViewHolder.imageView.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.SINGLE_BIG_PHOTO_MAX_WIDTH_1500, str2), localLoadOptions2, listener);
                paramViewHolder.playIcon.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            localOutOfMemoryError.printStackTrace();
            Methods.logException(localOutOfMemoryError);
            Methods.showToast(this.activity.getString(R.string.publisher_read_failed_upload), false);
            this.activity.finish();
        } catch (Exception localException) {
            localException.printStackTrace();
            Methods.logException(localException);
            // The view is cleared and logged only when its id equals the position.
            if (paramViewHolder.imageView.getId() == paramInt) {
                paramViewHolder.imageView.setImageBitmap(null);
                Methods.logToPhotoLog("refresh view reason: return from publisher and exception, item.getId():"
                        + ((GalleryItem) localObject).getId() + ", path:" + ((GalleryItem) localObject).getPath());
            }
        }
    }

    /**
     * Same failure handling as the photo listener: toast the FailReason message and show the
     * progress bar.
     */
    static void showLoadFailure(ChannelPlayPhotoActivity$ViewPagerAdapter adapter,
            ChannelPlayPhotoActivity$ViewHolder holder, FailReason reason) {
        Methods.showToast(FailReason.getMessage(adapter.mContext, reason), false);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    static void playVideo(ChannelPlayPhotoActivity$ViewPagerAdapter adapter, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = "";
        // Extensions are matched case-insensitively: "clip.MOV" gives "video/mov", while ".avi"
        // matches nothing and leaves the type as "video/".
        if (path.toLowerCase().endsWith(".mp4")) {
            type = "mp4";
        } else if (path.toLowerCase().endsWith(".3gp")) {
            type = "3gp";
        } else if (path.toLowerCase().endsWith(".mov")) {
            type = "mov";
        } else if (path.toLowerCase().endsWith(".wmv")) {
            type = "wmv";
        }
        intent.setDataAndType(Uri.parse("file://" + path), "video/" + type);
        adapter.activity.startActivity(intent);
    }

    /**
     * The value argument is ignored; the flag is always cleared and false is returned.
     */
    static boolean clearInitialLoad(ChannelPlayPhotoActivity$ViewPagerAdapter adapter, boolean value) {
        adapter.initialLoad = false;
        return false;
    }

    /**
     * A null path is ignored and leaves the map unchanged.
     */
    static void removeLoadingListener(ChannelPlayPhotoActivity$ViewPagerAdapter adapter, String path) {
        if (path != null) {
            adapter.loadingListeners.remove(path);
        }
    }
}
