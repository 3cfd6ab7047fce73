/*
 * Full-screen swipe viewer for local photo files with three modes taken from the "preview_model"
 * extra: 1 toggles selection over a gallery list, 2 lets the user delete from the chosen photos,
 * and 3 is view only. onCreate reads the extras, builds previewItems as one PreviewItem per page,
 * sets up the buttons for the mode, then attaches a PhotoAdapter that inflates each page and loads
 * its file through RecyclingImageLoader. The adapter also preloads both neighbours and uses the
 * shared pendingLoaders map to pass preload progress and completion on to the page that is waiting
 * for the same URL. Results go back through setResult under "selected_photo_count" and
 * "photo_info_list", and the hardware back key runs the same path as the on-screen back button.
 */
package com.meltavex.photo.android.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.gallery.RenrenPhotoBasePagerAdapter;
import com.meltavex.photo.android.ui.gallery.RenrenPhotoBaseView;
import com.meltavex.photo.android.ui.gallery.RenrenPhotoView;
import com.meltavex.photo.android.ui.gallery.RenrenPhotoViewPager;
import com.meltavex.photo.android.ui.gallery.RoteProgressBar;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.BaseImageLoadingListener;
import com.meltavex.photo.android.utils.img.recycling.FailReason;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhotoPreviewActivity extends BaseActivity {

    // 2 : 照片选中页面
    // 3 ： 查看大图界面
    // 1 ： 相册图片浏览界面
    int previewMode ;
    /**
     * Page shown first. It also feeds setCurrentPosition and, in mode 2, the first page-indicator
     * text.
     */
    private int initialIndex;
    RenrenPhotoViewPager viewPager;
    /**
     * PreviewItem per page, in pager order. In mode 1 index i matches galleryItems[i] and in mode
     * 2 it matches selectedPhotos[i]; the select and delete handlers depend on this match.
     */
    List previewItems ;
    private ImageView backButton;
    private TextView pageIndicator;
    private ImageView deleteButton;
    private ImageView selectButton;
    private RelativeLayout bottomBar;
    private TextView selectedCountText;
    private TextView doneText;
    /**
     * Starts at the size of the incoming selectedPhotos list, not at the number of gallery items
     * flagged as selected. After that only the select and delete handlers change it.
     */
    int selectedCount;
    private int maxPhotoNum;
    /**
     * Recomputed from selectedCount and maxPhotoNum by updateCanSelectMore after every count
     * change.
     */
    boolean canSelectMore = true;
    /**
     * Filled only in mode 1; the other modes never read it.
     */
    List galleryItems;
    /**
     * Chosen photos passed in and handed back. Mode 1 rebuilds it from gallery flags before
     * returning; mode 2 removes entries from it in place.
     */
    List selectedPhotos;
    PhotoPreviewActivity.PhotoAdapter adapter;
    private Intent intent;

    /**
     * Page model: a file path plus a selected flag. Instances also serve as page tags, and
     * getItemPosition matches them by reference.
     */
    public static class PreviewItem {
        String path;
        boolean selected;

        public PreviewItem(String path, boolean selected) {
            this.path = path ;
            this.selected = selected ;
        }
    }

    /**
     * Builds one page per PreviewItem. Pages cross-reference loads through pendingLoaders, and
     * setPrimaryItem tracks which page is current.
     */
    class PhotoAdapter extends RenrenPhotoBasePagerAdapter {
        /**
         * Null until the pager calls setPrimaryItem, so getPhotoView cannot be used before the
         * first page is set.
         */
        private View currentView;


        final PhotoPreviewActivity activity;
        /**
         * Wrapped file URL mapped to the listener of the page that shows it. Preload listeners
         * look up this map to forward callbacks. A page removes its own entry when its load
         * completes or fails.
         */
        HashMap pendingLoaders = new HashMap();

        int currentPosition;
        Bitmap currentBitmap;
        /**
         * Cleared after the first onLoadingStarted on the initial page, so the supplied-bitmap
         * shortcut runs at most once.
         */
        boolean isFirstLoad = true;

        public PhotoAdapter(PhotoPreviewActivity activity) {
            this.activity = activity;
        }

        /**
         * 预下载图片。
         */
        private synchronized void preloadImage(final int i) {
            // Neighbours of the first and last page give -1 and size(); these fail the bounds
            // check and nothing is loaded.
            if (i < activity.previewItems.size() && i >= 0) {
                // New options carry the defaults. Decodes into the loader without binding a view,
                // which is why the view argument is null.
                LoadOptions options = new LoadOptions();

                // Same wrapping as instantiateItem, so both produce identical keys for
                // pendingLoaders.
                final String url = Scheme.FILE.wrap(((PreviewItem) activity.previewItems.get(i)).path);
                // No target view: this only warms the loader for the URL. The anonymous listener
                // relays events to any page listener registered under the URL.
                RecyclingImageLoader.loadImage(null, url, options,
                        new BaseImageLoadingListener() {
                            @Override
                            public final void onProgressUpdate(int current, int total) {
                                super.onProgressUpdate(current, total);
                                // When a page for this URL was created while the preload was still
                                // running, its progress bar follows the preload's progress.
                                if (pendingLoaders.containsKey(url)) {
                                    ((BaseImageLoadingListener) pendingLoaders.get(url)).onProgressUpdate(current, total);
                                }

                            }

                            @Override
                            public final void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                                super.onLoadingStarted(imageUri, view, options);
                            }

                            @Override
                            public final void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromMemoryCache) {
                                super.onLoadingComplete(imageUri, view, options, drawable, fromMemoryCache);
                                // Forwarding completion lets the waiting page hide its loading
                                // view and remove its own map entry.
                                if (pendingLoaders.containsKey(url)) {
                                    ((BaseImageLoadingListener) pendingLoaders.get(url)).onLoadingComplete(imageUri, view, options, drawable, fromMemoryCache);
                                }
                            }

                            @Override
                            public final boolean needsProgress() {
                                return true;
                            }
                        });
            }
        }

        /**
         * Records which page counts as the initial one for the first-load check in
         * onLoadingStarted. The bitmap argument is not kept and currentBitmap is set to null, so
         * that check finds no bitmap to show early.
         */
        public final void setCurrentPosition(Bitmap bm, int position) {
            currentBitmap = null;
            currentPosition = position;
            notifyDataSetChanged();
        }

        /**
         * 删除指定位置的组件并清空其Listener。
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

            pendingLoaders.remove(((View) object).getTag());

            final int size = activity.previewItems.size();

        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public int getCount() {
            // Page count tracks previewItems directly, so removing an item and calling
            // notifyDataSetChanged shrinks the pager.
            return activity.previewItems.size();
        }

        /**
         * 通知Adapter在调用notifyDataSetChanged()方法后更新全部需要刷新的组件。
         */
        @Override
        public int getItemPosition(Object object) {
            // The tag is the PreviewItem set at the end of instantiateItem. A reference search
            // gives the item's current index: after deleting index 1 of 3, the old third page
            // reports 1 and the deleted page reports POSITION_NONE, so the pager drops it.
            final Object o = ((View) object).getTag();

            for (int i = 0; i < activity.previewItems.size(); i++) {
                if (o == activity.previewItems.get(i)) {
                    return i;
                }
            }

            return POSITION_NONE;
        }

        private class ViewHolder {
            public View loadingView;
            public RenrenPhotoView photoView;
            public RoteProgressBar progressBar;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Holds this page's views so the listener callbacks below can reach them.
            final ViewHolder holder = new ViewHolder();
            final FrameLayout layout = (FrameLayout) View.inflate(activity, R.layout.photo_preview_item, null);

            holder.photoView = (RenrenPhotoView) layout.findViewById(R.id.photoview);
            holder.loadingView = layout.findViewById(R.id.loading_view);
            holder.progressBar = (RoteProgressBar) layout.findViewById(R.id.progress_bar);
            // Kept hidden until onLoadingStarted shows it.
            holder.loadingView.setVisibility(View.GONE);

            container.addView(layout);

            // With no items a toast is shown and no load starts.
            if (activity.previewItems == null || activity.previewItems.size() == 0) {
                Methods.showToast(activity.getResources().getString(R.string.photo_activity_preview_node_photo), false);
            } else {
                final String url = Scheme.FILE.wrap(((PreviewItem) activity.previewItems.get(position)).path);
                LoadOptions options = new LoadOptions();
                // Progress is reported because the listener's needsProgress() says so.
                options.errorResId = R.drawable.icon_photo_failed_middle;
                final BaseImageLoadingListener listener =
                        new BaseImageLoadingListener() {
                            @Override
                            public final void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                                super.onLoadingStarted(imageUri, view, options);
                                // Shown at every start, including cached loads; the complete and
                                // failed callbacks hide it again.
                                holder.loadingView.setVisibility(View.VISIBLE);
                                // Only for the initial page's first start: if a bitmap was already
                                // supplied, it is shown at once and the loading view stays hidden.
                                if (isFirstLoad && currentPosition == position) {
                                    if (currentBitmap != null) {
                                        holder.loadingView.setVisibility(View.GONE);
                                        holder.photoView.setImageDrawable(new BitmapDrawable(activity.getResources(), currentBitmap));
                                    }
                                    isFirstLoad = false;
                                }
                            }

                            @Override
                            public final void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromMemoryCache) {
                                super.onLoadingComplete(imageUri, view, options, drawable, fromMemoryCache);
                                holder.loadingView.setVisibility(View.GONE);

                                // Removing the entry stops preload callbacks from being forwarded
                                // to this finished page.
                                if (url != null) {
                                    pendingLoaders.remove(url);
                                }
                            }

                            @Override
                            public final void onProgressUpdate(int current, int total) {
                                super.onProgressUpdate(current, total);
                                // Receives progress from this page's own load and also progress
                                // forwarded by a neighbour's preload.
                                holder.progressBar.setProgress(current);
                            }

                            @Override
                            public final void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, options, failReason);
                                // Text comes from FailReason for the given failure.
                                Methods.showToast(FailReason.getErrorMessage(activity, failReason), false);
                                holder.photoView.setVisibility(View.VISIBLE);
                                holder.loadingView.setVisibility(View.GONE);

                                if (url != null) {
                                    pendingLoaders.remove(url);
                                }
                            }

                            @Override
                            public final boolean needsProgress() {
                                return true;
                            }
                        };

                // Registered before loading starts, so a preload already running for this URL
                // forwards its later progress and completion here.
                pendingLoaders.put(url, listener);
                // The photo view binds the image and sends this listener its callbacks.
                holder.photoView.loadImage(url, options, listener);

                // 预下载上一张和下一张的图片
                preloadImage(position - 1);
                // Preloading both neighbours makes the next swipe in either direction likely to
                // hit a warm cache.
                preloadImage(position + 1);
            }

            // The tag links the page to its item for getItemPosition.
            layout.setTag(activity.previewItems.get(position));
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page layout itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public final RenrenPhotoBaseView getPhotoView() {
            // Looks up the photo view inside the page last passed to setPrimaryItem.
            return (RenrenPhotoView) currentView.findViewById(R.id.photoview);
        }

        /**
         * 记录当前显示的页面。
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Called by the pager each time the visible page settles.
            currentView = (View) object;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }
    }

    final void updateSelectIcon(boolean selected) {
        if (selected) {
            // 选中
            selectButton.setImageResource(R.drawable.common_top_icon_selected);
        } else {
            selectButton.setImageResource(R.drawable.common_top_icon_unchecked);
        }
    }

    final void updateCanSelectMore() {
        // With maxPhotoNum 9: count 8 allows one more, count 9 blocks further selection.
        if (selectedCount >= maxPhotoNum) {
            canSelectMore = false;
        } else {
            canSelectMore = true;
        }
    }

    final void updateSelectedCount() {
        if (selectedCount > 0) {
            // -1 is opaque white (0xFFFFFFFF), used as the active colour for the counter and the
            // done label.
            selectedCountText.setTextColor(-1);
            selectedCountText.setText("" + selectedCount);

            doneText.setTextColor(-1);
        } else {
            selectedCountText.setTextColor(Color.GRAY);
            // Grey, with the number blanked, when nothing is selected.
            selectedCountText.setText("");

            doneText.setTextColor(Color.GRAY);
        }
    }

    public final void updatePageIndicator(int position) {
        // After a delete the passed index can equal size(): deleting index 2 of 3 leaves 2 items,
        // and index 2 is clamped to 1, giving "2/2".
        if (position > previewItems.size() - 1) {
            position = previewItems.size() - 1;
        }

        // Shows a one-based position over the total, e.g. index 0 of 5 reads "1/5".
        pageIndicator.setText((position + 1) + "/" + previewItems.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Picks the mode (1, 2 or 3) that decides how pages are filled and which buttons
                // are active.
                previewMode = bundle.getInt("preview_model");
                initialIndex = bundle.getInt("index");
                selectedPhotos = bundle.getParcelableArrayList("photo_info_list");
                // The size is read directly, so the extras must include "photo_info_list".
                selectedCount = selectedPhotos.size();
                maxPhotoNum = bundle.getInt("max_photo_num");
                // Needs maxPhotoNum, which is read just above.
                updateCanSelectMore();
                if (previewMode == 1) {
                    galleryItems = bundle.getParcelableArrayList("gallery_item_list");
                }

                previewItems = new ArrayList();

                switch (previewMode) {
                case 1:
                    for (Iterator iterator = galleryItems.iterator(); iterator.hasNext(); ) {
                        GalleryItem item = (GalleryItem) iterator.next();
                        // Mode 1 pages mirror galleryItems in the same order, with their selection
                        // taken from each thumbnail flag.
                        previewItems.add(new PreviewItem(item.getArrPath(), item.isThumbnailSelected()));
                    }
                    break;
                case 2:
                case 3:
                    for (Iterator iterator = selectedPhotos.iterator(); iterator.hasNext(); ) {
                        PhotoInfoModel item = (PhotoInfoModel) iterator.next();
                        // Modes 2 and 3 show only chosen photos, so every page starts selected.
                        previewItems.add(new PreviewItem(item.filePath, true));
                    }
                }
            }
        } else {
            // Placeholder so the intent field is not null; no extras are read in this case.
            intent = new Intent();
        }

        // The layout must be set before the findViewById calls that follow.
        setContentView(R.layout.pv_photo_activity_preview);

        backButton = (ImageView) findViewById(R.id.back_button);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        deleteButton = (ImageView) findViewById(R.id.delete_button);
        selectButton = (ImageView) findViewById(R.id.select_button);

        viewPager = (RenrenPhotoViewPager) findViewById(R.id.view_pager);

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        selectedCountText = (TextView) findViewById(R.id.selected_count);
        doneText = (TextView) findViewById(R.id.done_text);

        switch (previewMode) {
        case 1:
            // 左上角返回
            // 点击选中按钮 切换选中
            // 点击下方确定 返回选中结果
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always false here, so going back returns RESULT_CANCELED while still
                    // attaching the updated selection.
                    boolean importEdit = false;

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // 根据galleryItems的选中状态更新selectedPhotos, 然后加入到返回数据里
                    List list = new ArrayList();
                    for (Iterator iterator = galleryItems.iterator(); iterator.hasNext(); ) {
                        GalleryItem item = (GalleryItem) iterator.next();
                        if (item.isThumbnailSelected()) {
                            PhotoInfoModel model = new PhotoInfoModel(item.getId(), item.getArrPath());
                            model.albumId = item.getAlbumId();
                            list.add(model);
                        }
                    }
                    // First pass: removes from selectedPhotos every photo whose photoId is missing
                    // from the gallery selection.
                    for (Iterator iterator = selectedPhotos.iterator(); iterator.hasNext(); ) {
                        boolean selected = false;
                        PhotoInfoModel model = (PhotoInfoModel) iterator.next();

                        for (int i = 0; i < list.size(); i++) {
                            if (((PhotoInfoModel) list.get(i)).photoId.equals(model.photoId)) {
                                selected = true;
                                break;
                            }
                        }

                        if (!selected) {
                            iterator.remove();
                        }
                    }
                    // Second pass: appends gallery selections not yet in selectedPhotos. Example:
                    // selected {A,B} and gallery {B,C} gives {B} after the first pass and {B,C}
                    // after this one, keeping the order of the remaining entries.
                    for (int i = 0; i < list.size(); i++) {
                        boolean exists = false;
                        for (Iterator iterator = selectedPhotos.iterator(); iterator.hasNext(); ) {
                            if (((PhotoInfoModel) iterator.next()).photoId.equals(((PhotoInfoModel) list.get(i)).photoId)) {
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            selectedPhotos.add(list.get(i));
                        }
                    }

                    // The count sent back is the running selectedCount, not the size of the
                    // rebuilt list.
                    bundle.putInt("selected_photo_count", selectedCount);
                    bundle.putParcelableArrayList("photo_info_list", (ArrayList) selectedPhotos);

                    intent.putExtras(bundle);
                    if (importEdit) {
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        setResult(Activity.RESULT_CANCELED, intent);
                    }
                    finish();
                }
            });
            //对于选中按钮:
            //选中的更新当前项,并且更新选中全局的状态
            //未选中如果未超过最大允许数量就更新,否则toast已超最大
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager index also indexes previewItems and galleryItems, because both
                    // follow the same order.
                    int i = viewPager.getCurrentItem();
                    if (((PreviewItem) previewItems.get(i)).selected) {
                        ((PreviewItem) previewItems.get(i)).selected = false;
                        //更新数组状态
                        ((GalleryItem) galleryItems.get(i)).setThumbnailSelected(false);
                        updateSelectIcon(false);

                        // Deselecting can re-enable selection, so canSelectMore is recomputed
                        // after the count changes.
                        selectedCount--;
                        updateSelectedCount();
                        updateCanSelectMore();
                    } else {
                        // At the limit, the select attempt is refused with a toast and no state
                        // changes.
                        if (!canSelectMore) {
                            Methods.showToast(String.format(getString(R.string.max_choose_photo), 9), false);
                        } else {
                            ((PreviewItem) previewItems.get(i)).selected = true;
                            //更新数组状态
                            ((GalleryItem) galleryItems.get(i)).setThumbnailSelected(true);
                            updateSelectIcon(true);

                            selectedCount++;
                            updateSelectedCount();
                            updateCanSelectMore();
                        }
                    }
                }
            });

            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean done = false;

                    // Confirming needs at least one selected photo; otherwise only a toast is
                    // shown.
                    if (selectedCount > 0) {
                        done = true;
                    } else {
                        Toast.makeText(PhotoPreviewActivity.this, R.string.phote_preview_choose_photo, Toast.LENGTH_SHORT).show();
                    }

                    if (done) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        // 根据galleryItems的选中状态更新selectedPhotos, 然后加入到返回数据里
                        List list = new ArrayList();
                        // Same reconciliation as the back handler, but this path returns
                        // RESULT_OK.
                        for (Iterator iterator = galleryItems.iterator(); iterator.hasNext(); ) {
                            GalleryItem item = (GalleryItem) iterator.next();
                            if (item.isThumbnailSelected()) {
                                PhotoInfoModel model = new PhotoInfoModel(item.getId(), item.getArrPath());
                                model.albumId = item.getAlbumId();
                                list.add(model);
                            }
                        }
                        for (Iterator iterator = selectedPhotos.iterator(); iterator.hasNext(); ) {
                            boolean selected = false;
                            PhotoInfoModel model = (PhotoInfoModel) iterator.next();

                            for (int i = 0; i < list.size(); i++) {
                                if (((PhotoInfoModel) list.get(i)).photoId.equals(model.photoId)) {
                                    selected = true;
                                    break;
                                }
                            }

                            if (!selected) {
                                iterator.remove();
                            }
                        }
                        for (int i = 0; i < list.size(); i++) {
                            boolean exists = false;
                            for (Iterator iterator = selectedPhotos.iterator(); iterator.hasNext(); ) {
                                if (((PhotoInfoModel) iterator.next()).photoId.equals(((PhotoInfoModel) list.get(i)).photoId)) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                selectedPhotos.add(list.get(i));
                            }
                        }

                        bundle.putInt("selected_photo_count", selectedCount);
                        bundle.putParcelableArrayList("photo_info_list", (ArrayList) selectedPhotos);

                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });

            // Sets the counter and done-label colours for the starting count.
            updateSelectedCount();
            break;
        case 2:
            // Mode 2 shows the page indicator, delete button and bottom bar, and hides the select
            // toggle.
            selectButton.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

            updatePageIndicator(initialIndex);
            updateSelectedCount();

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean importEdit = false;

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();

                    // Returns selectedPhotos as it stands, including any deletions made on this
                    // screen, as a cancelled result.
                    bundle.putInt("selected_photo_count", selectedCount);
                    bundle.putParcelableArrayList("photo_info_list", (ArrayList) selectedPhotos);

                    intent.putExtras(bundle);
                    if (importEdit) {
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        setResult(Activity.RESULT_CANCELED, intent);
                    }
                    finish();
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedPhotos and previewItems share indexes in this mode, so one index
                    // removes the matching entry from both.
                    int i = viewPager.getCurrentItem();
                    selectedPhotos.remove(i);

                    selectedCount--;

                    // Deleting the last photo closes the screen with a cancelled result and an
                    // empty list.
                    if (selectedCount == 0) {
                        boolean importEdit = false;

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        bundle.putInt("selected_photo_count", selectedCount);
                        bundle.putParcelableArrayList("photo_info_list", (ArrayList) selectedPhotos);

                        intent.putExtras(bundle);
                        if (importEdit) {
                            setResult(Activity.RESULT_OK, intent);
                        } else {
                            setResult(Activity.RESULT_CANCELED, intent);
                        }
                        finish();
                    } else {
                        // Removed after selectedPhotos so the two lists stay the same length.
                        previewItems.remove(i);

                        // Triggers getItemPosition, which drops the deleted page and shifts the
                        // later ones down.
                        adapter.notifyDataSetChanged();

                        updatePageIndicator(i);
                        updateSelectedCount();

                        // Deleting the last page moves to the new last page; any other delete
                        // stays on the same index, which now holds the next photo.
                        int positon = i;
                        if (positon > selectedPhotos.size() - 1) {
                            positon = selectedPhotos.size() - 1;
                        }
                        viewPager.setCurrentItem(positon, false);
                    }
                }
            });

            //点击下方确定 返回选中结果
            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean done = false;

                    // Same zero-count guard as mode 1; here the list is already up to date, so it
                    // is returned unchanged.
                    if (selectedCount > 0) {
                        done = true;
                    } else {
                        Toast.makeText(PhotoPreviewActivity.this, R.string.phote_preview_choose_photo, Toast.LENGTH_SHORT).show();
                    }

                    if (done) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        bundle.putInt("selected_photo_count", selectedCount);
                        bundle.putParcelableArrayList("photo_info_list", (ArrayList) selectedPhotos);

                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
            break;
        case 3:
            // Mode 3 hides every control except back, which simply closes the screen.
            selectButton.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);

            // Sets the indicator text even though the indicator is hidden in this mode.
            updatePageIndicator(initialIndex);
            updateSelectedCount();

            //点击返回直接返回
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            break;
        }

        // 填充PhotoView
        adapter = new PhotoAdapter(this);
        // Called before setAdapter so currentPosition is set when the initial page's load starts.
        adapter.setCurrentPosition(null, initialIndex);

        // 设置显示位置
        viewPager.setAdapter(adapter);
        // The custom pager is told the total page count separately from the adapter.
        viewPager.setPageCount(previewItems.size());
        // Jumps to the start page without animation.
        viewPager.setCurrentItem(initialIndex, false);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the custom pager's own record of the current page in step with the
                // selection.
                viewPager.setCurrentPage(position);

                switch (previewMode) {
                case 1:
                    // Mode 1 refreshes the toggle icon from the new page's selected flag.
                    updateSelectIcon(((PreviewItem) previewItems.get(position)).selected);
                    break;
                case 2:
                case 3:
                    // Modes 2 and 3 refresh the "n/total" indicator; in mode 3 it is hidden.
                    updatePageIndicator(position);
                    break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back key runs the on-screen back handler, so both routes return the same result for
            // the current mode.
            backButton.performClick();
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
