/*
 * Shows a full-screen, swipeable gallery of image URLs passed in an Intent. start packs the list,
 * the start index and the flags into a Bundle, and onCreate unpacks them and builds the adapter.
 * The adapter inflates one page layout per URL into holders before the pager is positioned. When a
 * page becomes primary, the adapter loads that URL's sized image into it, shows progress, shrinks
 * oversized bitmaps and attaches pinch zoom, or shows a retry view if loading fails. Tapping an
 * image, or pressing the cover button after its broadcast, closes the activity.
 */
package com.meltavex.photo.android.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.BaseImageLoadingListener;
import com.meltavex.photo.android.utils.img.recycling.FailReason;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedGalleryActivity extends BaseFragmentActivity {
    /**
     * Passed to startActivityForResult in start so the launching activity can tell this result
     * apart.
     */
    private static int requestCode = 111;

    // 通过Intent传入的图片列表
    private FeedGalleryImageList intentImageList;
    /**
     * The same list as intentImageList, assigned by the ViewPagerAdapter constructor;
     * setPrimaryItem reads URLs from it.
     */
    FeedGalleryImageList imageList;

    /**
     * Zero-based index of the image to open first, taken from the Intent; displayPosition is its
     * one-based form for the indicator.
     */
    private int position;
    private int displayPosition;
    /**
     * Number of URLs in the Intent's list; stays 0 when no list arrived.
     */
    int imageCount;

    private boolean isSetCoverVisible;

    RenrenPhotoViewPager viewPager;
    /**
     * Index most recently made primary by the adapter's setPrimaryItem.
     */
    int currentPage;
    private TextView coverButton;

    TextView positionIndicator;

    /**
     * One ViewHolder per URL, indexed by page position; filled once in the adapter constructor and
     * reused each time a page is instantiated again.
     */
    List holders = new ArrayList();
    private boolean isFromJournal = false;
    /**
     * Positions whose image finished loading, added in onLoadingComplete.
     */
    Set loadedPages = new HashSet();

    /**
     * The Bundle keys here, spelling included, must match the ones onCreate reads. The
     * cover-button flag is always false from this entry point. Any exception while launching is
     * printed and swallowed, so the caller gets no signal.
     */
    public static void start(FragmentActivity context, FeedGalleryImageList imageList, int position, boolean isFromJournal) {
        try {
            Intent intent = new Intent(context, FeedGalleryActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("photographer", imageList);
            mBundle.putInt("position", position);
            mBundle.putBoolean("isSetCoverVisiable", false);
            mBundle.putBoolean("isFromeJournal", isFromJournal);
            intent.putExtra("data", mBundle);

            context.startActivityForResult(intent, requestCode);
            // Called right after starting the activity so that the zoom animations replace the
            // default transition.
            context.overridePendingTransition(R.anim.renren_photo_skin_zoom_enter, R.anim.renren_photo_skin_zoom_exit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing by tap and by the cover button both come through here, so they play the clap exit
     * animations; the transition override has to follow super.finish().
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.renren_photo_skin_clap_enter, R.anim.renren_photo_skin_clap_exit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because requesting a window feature after content is
        // added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.renren_photo_feed_gallery);

        Intent intent = getIntent();
        // With no Intent or no bundle, the fields keep their defaults: position 0, no list, both
        // flags false.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("data");
            if (bundle != null) {
                intentImageList = (FeedGalleryImageList) bundle.getSerializable("photographer");
                position = bundle.getInt("position");
                isSetCoverVisible = bundle.getBoolean("isSetCoverVisiable");
                isFromJournal = bundle.getBoolean("isFromeJournal", false);
            }
        }
        // Example: position 2 gives displayPosition 3, shown as "3/N".
        displayPosition = position + 1;

        if (intentImageList != null) {
            imageCount = intentImageList.imageUrls.size();
        }

        positionIndicator = (TextView) findViewById(R.id.photo_feed_gallery_index_tv);
        positionIndicator.setText(displayPosition + "/" + imageCount);


        // The position indicator is shown only for journal launches.
        if (isFromJournal) {
            positionIndicator.setVisibility(View.VISIBLE);
        } else {
            positionIndicator.setVisibility(View.GONE);
        }

        viewPager = (RenrenPhotoViewPager) findViewById(R.id.photo_feed_gallery_viewpager);
        // The constructor sets imageList and count on this activity and inflates every page, so it
        // must run before setPageCount below. It reads the list's size, so the list from the
        // Intent must be non-null at this point.
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, intentImageList, this, position);
        viewPager.setAdapter(adapter);
        viewPager.requestFocus();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the pager's page index in step with the selection and rewrites the indicator
            // one-based; for example, index 4 of 10 shows "5/10".
            @Override
            public void onPageSelected(int index) {
                viewPager.setCurrentPage(index);
                positionIndicator.setText((index + 1) + "/" + imageCount);

            }
        });
        // Jumps to the requested image. count was filled in by the adapter constructor above, so
        // the pager receives the real page total.
        viewPager.setCurrentItem(position);
        viewPager.setPageCount(count);
        viewPager.setCurrentPage(position);

        coverButton = (TextView) findViewById(R.id.photo_set_cover_button);
        coverButton.setVisibility(isSetCoverVisible ? View.VISIBLE : View.GONE);
        coverButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Broadcasts the action with no extras, so receivers learn only that a cover
                // change was requested; the gallery then closes.
                Intent intent = new Intent();
                intent.setAction("action.change.cover");
                sendBroadcast(intent);
                finish();
            }
        });
        // Logs one analytics event each time the gallery is created.
        UmengStatistics.logEvent(PhotoApplication.getApplication(), "BD-1008");

    }

    /**
     * Page total, set from the list size in the adapter constructor and returned by getCount.
     */
    int count;

    /**
     * The views of one pre-inflated page, looked up once so the loading callbacks can toggle them
     * without calling findViewById.
     */
    private class ViewHolder {
        public View itemView;
        public AutoAttachRecyclingImageView imageView;
        public View loadingView;
        public RoteProgressBar progressBar;
        public View retryView;
    }

    /**
     * Pager adapter over the pre-inflated holders. Image loading starts in setPrimaryItem, not in
     * instantiateItem, so only the page that becomes primary is fetched.
     */
    class ViewPagerAdapter extends RenrenPhotoBasePagerAdapter {
        /**
         * Start index from the Intent, used only to clear isFirstLoad when that page begins
         * loading.
         */
        int initialPosition;
        private LayoutInflater inflater;
        /**
         * Loading listeners for requests in progress; an entry is added before each load starts
         * and removed when the load completes or fails.
         */
        HashMap pendingLoads = new HashMap();
        Context mContext;
        boolean isFirstLoad = true;

        /**
         * Assigns the outer imageList and count, then inflates one item layout per URL up front
         * and appends its holder to activity.holders, so each holder's index equals its page
         * position.
         */
        public ViewPagerAdapter(FeedGalleryActivity feedGalleryActiviy, FeedGalleryImageList imgList, Context context, int position) {
            activity = feedGalleryActiviy;
            imageList = imgList;
            this.mContext = context;
            this.initialPosition = position;
            count = imageList.imageUrls.size();
            for (int i = 0; i < count; i++) {
                // The inflater is fetched on the first iteration only; an empty list inflates
                // nothing.
                if (inflater == null) {
                    inflater = activity.getLayoutInflater();
                }
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.renren_photo_feed_gallery_item, null);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (AutoAttachRecyclingImageView) view.findViewById(R.id.photo_feed_gallery_item_image);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.loadingView = view.findViewById(R.id.photo_feed_gallery_loading_frame);
                holder.progressBar = (RoteProgressBar) view.findViewById(R.id.photo_feed_gallery_progress_bar);
                holder.itemView = view;
                holder.retryView = view.findViewById(R.id.photo_feed_gallery_load_fail_btn);
                activity.holders.add(holder);
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Reuses the holder's existing view instead of inflating a new one. The view itself is
         * returned as the key object, which isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ViewHolder holder = (ViewHolder) activity.holders.get(position);
            View view = holder.itemView;
            ViewPager vp = ((ViewPager) container);
            vp.addView(view);
            return view;
        }

        /**
         * Detaches the view from the pager only. The holder keeps the view, so instantiateItem can
         * add it again later without it still having a parent.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Returns null; this adapter exposes no RenrenPhotoBaseView.
         */
        @Override
        public final RenrenPhotoBaseView getPhotoView() {
            return null;
        }

        /**
         * Position that last started a load; it begins at -1 so the first call always goes ahead.
         */
        private int lastPrimaryPosition = -1;
        final FeedGalleryActivity activity;

        /**
         * ViewPager calls this repeatedly, so the position check starts a request only when the
         * primary page changes. Returning to an earlier page after visiting another requests its
         * image again.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, final int position, Object object) {

            activity.currentPage = position;
            if (activity.currentPage == lastPrimaryPosition) {
                return;
            }
            // Guards against a position beyond the pre-inflated holders.
            if (activity.holders == null || position >= activity.holders.size()) {
                return;
            }
            lastPrimaryPosition = activity.currentPage;
            final ViewHolder holder = (ViewHolder) activity.holders.get(position);
            final String url = activity.imageList.imageUrls.get(position);

            LoadOptions option = new LoadOptions();
            option.placeholderResId = -1;
            option.setDefaultSize();

            // The listener captures this page's holder, URL and position, so its callbacks update
            // the right page even after the user swipes away.
            final BaseImageLoadingListener litener = new BaseImageLoadingListener() {
                @Override
                public final boolean needsProgress() {
                    return true;
                }

                @Override
                public final void onProgressUpdate(int now, int total) {
                    super.onProgressUpdate(now, total);
                    holder.progressBar.setProgress(now);
                }

                @Override
                public final void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions loadOptions) {
                    super.onLoadingStarted(imageUri, view, loadOptions);
                    holder.loadingView.setVisibility(View.VISIBLE);
                    // Clears isFirstLoad once the initially requested page starts loading.
                    if (isFirstLoad && initialPosition == position) {
                        isFirstLoad = false;
                    }

                }

                @Override
                public final void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOptions, Drawable drawable, boolean fromMemoryCache) {
                    // When a view is given, the drawable is cast to BitmapDrawable and rescaled
                    // before display.
                    if (view != null) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        float scale = 1f;
                        float width = bitmap.getWidth();
                        float height = bitmap.getHeight();
                        boolean scaling = true;
                        // 缩小到宽高都不超过4000
                        while (scaling) {
                            // Halves the scale until both scaled sides are at most 4000 px.
                            // Example: for 9000 x 3000, the width is checked at 9000, then 4500,
                            // then 2250, ending at scale 0.25 and a 2250 x 750 result; a 3000 x
                            // 2000 bitmap keeps scale 1.
                            if (4000f < height * scale) {
                                scale = scale / 2;
                            } else if (4000f < width * scale) {
                                scale = scale / 2;
                            } else {
                                scaling = false;
                            }
                        }
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);

                        Bitmap bmp = null;
                        try {
                            // Copies the bitmap through the scale matrix with filtering.
                            bmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
                        } catch (Exception e) {
                            view.setImageDrawable(drawable);
                        }

                        // createBitmap can return the source bitmap itself when nothing changes,
                        // as at scale 1, so the original is recycled only when a new copy was
                        // made.
                        if (bitmap != bmp) {
                            bitmap.recycle();
                        }

                        view.setImageBitmap(bmp);
                        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        // A new PhotoViewAttacher gives the page pinch zoom, and a tap reported by
                        // it closes the gallery.
                        PhotoViewAttacher attacher = new PhotoViewAttacher(view);
                        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                            @Override
                            public final void onViewTap() {
                                activity.finish();
                            }
                        });
                    }

                    // This success bookkeeping runs even when no view was passed.
                    activity.loadedPages.add(position);
                    holder.loadingView.setVisibility(View.GONE);
                    holder.retryView.setVisibility(View.GONE);
                    if (url != null) {
                        pendingLoads.remove(url);
                    }
                }

                @Override
                public final void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, options, failReason);
                    // Shows the failure reason as a toast, then replaces the loading frame with
                    // the retry view.
                    Methods.showToast(FailReason.getErrorMessage(mContext, failReason), false);
                    holder.loadingView.setVisibility(View.GONE);
                    holder.retryView.setVisibility(View.VISIBLE);
                    if (url != null) {
                        pendingLoads.remove(url);
                    }
                }

            };
            // Requests the URL variant the helper maps to the SINGLE_BIG_PHOTO_MAX_WIDTH_1500
            // photo type. The listener is stored before the load begins, so it is in pendingLoads
            // while the request runs.
            String imageUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.SINGLE_BIG_PHOTO_MAX_WIDTH_1500, url);
            pendingLoads.put(imageUrl, litener);

            holder.imageView.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.SINGLE_BIG_PHOTO_MAX_WIDTH_1500, url),
                    option, litener);
            holder.imageView.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            activity.finish();
                        }
                    });
        }
    }

    /**
     * Umeng page tracking: onPageEnd and onPause here pair with onPageStart and onResume below
     * under the same page name.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("android.content.photoView");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("android.content.photoView");
        MobclickAgent.onResume(this);
    }
}
