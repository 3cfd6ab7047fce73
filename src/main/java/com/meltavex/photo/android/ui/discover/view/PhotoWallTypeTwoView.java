/*
 * Shows one row of three square photo tiles side by side, sized so that three fit across the
 * screen's short side. The constructors compute the tile size and then build the tiles in init.
 * bindPhotos takes the row's three feed items, loads each item's first photo into its tile and
 * stores the feed id as the tile's tag. A tap on a tile reaches onClick, which looks that id up in
 * the full item list saved by bindPhotos and opens a journal viewer or a photo slider, depending
 * on the feed type. If a slot lacks a usable photo, the row hides itself and asks the adapter to
 * drop its items.
 */
package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.discover.adapter.HotPhotoListAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$PhotoInfo;
import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalSlidingActivity;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

public class PhotoWallTypeTwoView extends RelativeLayout implements View.OnClickListener {
    /**
     * Three tiles, left to right. The first two get ids so that the next tile can be placed to
     * their right.
     */
    private AutoAttachRecyclingImageView firstImage;
    private AutoAttachRecyclingImageView secondImage;
    private AutoAttachRecyclingImageView thirdImage;
    /**
     * Side length in pixels of each square tile, fixed at construction from the screen's short
     * side.
     */
    private final int imageSize;
    /**
     * The row's own feed items, one per tile; each successful bind replaces it with the caller's
     * list.
     */
    private List photoItems;
    /**
     * Position in allItems of the last tapped feed. It is kept across taps, so a tag that matches
     * no item reuses the previous value.
     */
    private int selectedIndex;
    /**
     * Every feed item in the wall, in order. bindPhotos sets it, and onClick reads it to build the
     * slider's id list.
     */
    private List allItems;
    /**
     * One dp converted to pixels, used as the gap in the tile-size sum.
     */
    private final int gridSpacing;

    public PhotoWallTypeTwoView(Context context) {
        super(context);
        this.photoItems = new ArrayList();
        this.gridSpacing = Methods.dpToPixels(1);
        // Four gaps are reserved, but the three tiles each have only a 1dp left margin, so one gap
        // is left spare at the right. For example, a 1080px short side at 3px per dp gives (1080 -
        // 12) / 3 = 356px per tile, and integer division drops any remainder.
        this.imageSize = (AppInfo.screenShortSide - this.gridSpacing * 4) / 3;
        // init reads imageSize, so gridSpacing and imageSize must be set before it runs.
        this.init();
    }

    public PhotoWallTypeTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.photoItems = new ArrayList();
        this.gridSpacing = Methods.dpToPixels(1);
        this.imageSize = (AppInfo.screenShortSide - this.gridSpacing * 4) / 3;
        this.init();
    }

    /**
     * Builds the three tiles in code. Each tile is imageSize square, center-cropped and has a 1dp
     * top and left margin, and RIGHT_OF rules chain the tiles into one horizontal row.
     */
    private void init() {
        final RelativeLayout layout = this;
        this.firstImage = new AutoAttachRecyclingImageView(layout.getContext());
        this.firstImage.setId(R.id.hot_photo_wall_item_image_1);
        final RelativeLayout.LayoutParams firstImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        firstImageLayoutParams.width = this.imageSize;
        firstImageLayoutParams.height = firstImageLayoutParams.width;
        firstImageLayoutParams.setMargins(Methods.dpToPixels(1), Methods.dpToPixels(1), 0, 0);
        this.firstImage.setLayoutParams(firstImageLayoutParams);
        this.firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.firstImage.setVisibility(View.VISIBLE);
        this.secondImage = new AutoAttachRecyclingImageView(layout.getContext());
        this.secondImage.setId(R.id.hot_photo_wall_item_image_2);
        final RelativeLayout.LayoutParams secondLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondLayoutParams.width = this.imageSize;
        secondLayoutParams.height = secondLayoutParams.width;
        // The second tile sits right of the first; this needs the first tile's id set above.
        secondLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.hot_photo_wall_item_image_1);
        secondLayoutParams.setMargins(Methods.dpToPixels(1), Methods.dpToPixels(1), 0, 0);
        this.secondImage.setLayoutParams(secondLayoutParams);
        this.secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.secondImage.setVisibility(View.VISIBLE);
        this.thirdImage = new AutoAttachRecyclingImageView(layout.getContext());
        // The third tile needs no id because nothing is placed relative to it.
        final RelativeLayout.LayoutParams thirdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        thirdLayoutParams.width = this.imageSize;
        thirdLayoutParams.height = thirdLayoutParams.width;
        thirdLayoutParams.setMargins(Methods.dpToPixels(1), Methods.dpToPixels(1), 0, 0);
        thirdLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.hot_photo_wall_item_image_2);
        this.thirdImage.setLayoutParams(thirdLayoutParams);
        this.thirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.thirdImage.setVisibility(View.VISIBLE);
        // The tiles are added in order, and RelativeLayout resolves the RIGHT_OF ids among its
        // children at layout time.
        this.addView((View) this.firstImage);
        this.addView((View) this.secondImage);
        this.addView((View) this.thirdImage);
    }

    /**
     * Binds the row to up to three feed items. A null photoItems leaves the view and its fields as
     * they were. allItems must not be null when photoItems is non-null, because its size is read
     * on every pass. The adapter is used only to remove this row's items when a slot has no photo.
     */
    public final void bindPhotos(final HotPhotoListAdapter hotPhotoListAdapter, final List allItems, final List photoItems) {
        final PhotoWallTypeTwoView photoWallTypeTwoView = this;
        if (photoItems != null) {
            this.photoItems = photoItems;
            this.allItems = allItems;
            // The row is shown at the start of each bind so that a row hidden by an earlier bind
            // can reappear. Once a slot fails below, the later slots do not show it again.
            photoWallTypeTwoView.setVisibility(View.VISIBLE);
            // One options object serves all three tiles, with the default icon used both while
            // loading and on error.
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.errorResId = R.drawable.common_default_icon;
            loadOptions.placeholderResId = R.drawable.common_default_icon;
            // Each pass handles one slot: pass 0 fills the first tile, pass 1 the second and pass
            // 2 the third.
            for (int n = 0; n < 3; ++n) {
                new StringBuilder("allList = ").append(photoWallTypeTwoView.allItems.size()).append("   list =  ").append(photoItems.size()).append("   i = ").append(n);
                if (n == 0) {
                    // A slot is usable only when its item exists and that item's first photo info
                    // has a right photo with a non-null URL. A list shorter than three fails for
                    // the missing slots; for example, with two items the row is hidden on pass 2.
                    if (photoWallTypeTwoView.photoItems != null && photoWallTypeTwoView.photoItems.size() > n && photoWallTypeTwoView.photoItems.get(n) != null && !((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.isEmpty() && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0) != null && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto != null && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto.photoUrl != null) {
                        photoWallTypeTwoView.firstImage.setVisibility(View.VISIBLE);
                        // Requests the IMAGE_200_200 variant of the right photo's URL for this
                        // tile.
                        final String imageUrlForType = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto.photoUrl);
                        photoWallTypeTwoView.firstImage.loadImage(imageUrlForType, loadOptions, null);
                        photoWallTypeTwoView.photoItems.get(n);
                        // onClick parses this string back to a long to find the tapped item, so
                        // the tag must be the plain feed id.
                        photoWallTypeTwoView.firstImage.setTag((Object) String.valueOf(((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).feedId));
                        photoWallTypeTwoView.firstImage.setOnClickListener((View.OnClickListener) this);
                    } else {
                        // a missing photo hides the whole row and drops its items
                        photoWallTypeTwoView.setVisibility(View.GONE);
                        // Each failing slot repeats this removal, so one bind can call it up to
                        // three times with the same list.
                        allItems.remove(photoWallTypeTwoView.photoItems);
                        // The failed slot's tile is not cleared, so it keeps any image, tag and
                        // click listener from an earlier bind.
                        hotPhotoListAdapter.removeItems(photoWallTypeTwoView.photoItems);
                    }
                }
                if (n == 1) {
                    if (photoWallTypeTwoView.photoItems != null && photoWallTypeTwoView.photoItems.size() > n && photoWallTypeTwoView.photoItems.get(n) != null && !((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.isEmpty() && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0) != null && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto != null && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto.photoUrl != null) {
                        photoWallTypeTwoView.secondImage.setVisibility(View.VISIBLE);
                        final String imageUrlForType2 = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto.photoUrl);
                        photoWallTypeTwoView.secondImage.loadImage(imageUrlForType2, loadOptions, null);
                        photoWallTypeTwoView.photoItems.get(n);
                        photoWallTypeTwoView.secondImage.setTag((Object) String.valueOf(((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).feedId));
                        photoWallTypeTwoView.secondImage.setOnClickListener((View.OnClickListener) this);
                    } else {
                        photoWallTypeTwoView.setVisibility(View.GONE);
                        allItems.remove(photoWallTypeTwoView.photoItems);
                        hotPhotoListAdapter.removeItems(photoWallTypeTwoView.photoItems);
                    }
                }
                if (n == 2) {
                    if (photoWallTypeTwoView.photoItems != null && photoWallTypeTwoView.photoItems.size() > n && photoWallTypeTwoView.photoItems.get(n) != null && !((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.isEmpty() && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0) != null && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto != null && ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto.photoUrl != null) {
                        photoWallTypeTwoView.thirdImage.setVisibility(View.VISIBLE);
                        final String imageUrlForType3 = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.IMAGE_200_200, ((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).photoInfos.get(0).rightPhoto.photoUrl);
                        photoWallTypeTwoView.thirdImage.loadImage(imageUrlForType3, loadOptions, null);
                        photoWallTypeTwoView.photoItems.get(n);
                        photoWallTypeTwoView.thirdImage.setTag((Object) String.valueOf(((NewsfeedItem) photoWallTypeTwoView.photoItems.get(n)).feedId));
                        photoWallTypeTwoView.thirdImage.setOnClickListener((View.OnClickListener) this);
                    } else {
                        photoWallTypeTwoView.setVisibility(View.GONE);
                        allItems.remove(photoWallTypeTwoView.photoItems);
                        hotPhotoListAdapter.removeItems(photoWallTypeTwoView.photoItems);
                    }
                }
            }
        }
    }

    /**
     * Finds the tapped feed by the id in the tile's tag, collects every feed id in allItems in
     * order, then opens a screen chosen by that feed's type. The statistics event is logged on
     * every tap, even when the tag is null or the type matches neither branch.
     */
    @Override
    public void onClick(View view) {
        UmengStatistics.logEvent(PhotoApplication.getAppContext(), "AD-1010");
        String tag = (String)view.getTag();
        ArrayList<Long> arrayList = new ArrayList<Long>();
        if (tag != null) {
            // The loop does not stop at a match, because every id must go into the list. If ids
            // repeat, the last match wins.
            for (int i = 0; i < this.allItems.size(); i++) {
                // Tags come only from String.valueOf(feedId) in bindPhotos, so parseLong receives
                // a decimal number.
                if (Long.parseLong(tag) == ((NewsfeedItem) this.allItems.get(i)).feedId) {
                    this.selectedIndex = i;
                }
                arrayList.add(Long.valueOf(((NewsfeedItem) this.allItems.get(i)).feedId));
            }
            // Type 202 opens the journal viewer for the single tapped feed. Type 101 opens the
            // sliding viewer over all feed ids, starting at the tapped one. Any other type opens
            // nothing.
            if (((NewsfeedItem) this.allItems.get(this.selectedIndex)).feedType == 202) {
                // journal
                Bundle bundle = new Bundle();
                // The viewer gets the tapped feed's id as the journal id and is told the journal
                // is not a local draft.
                bundle.putLong("journal_id", ((NewsfeedItem) this.allItems.get(this.selectedIndex)).feedId);
                bundle.putBoolean("is_local_draft", false);
                TerminalActivity.start(getContext(), JournalFeedViewerFragment.class, bundle);
            } else if (((NewsfeedItem) this.allItems.get(this.selectedIndex)).feedType == 101) {
                // photo
                FeedTerminalSlidingActivity.startInNewTask(this.getContext(), "照片详情", arrayList, this.selectedIndex, 4, false);
            }
        }
    }
}
