/*
 * Horizontal row of up to three photo cells for a hashtag grid. Each cell is a RelativeLayout
 * holding a recycling image view and a badge icon in its bottom-right corner. Sizes come from the
 * screen's short side: three photos share it after four 1dp gaps. init builds the cells in each
 * constructor. bindPhotos then fills them from one row's photo items, hides cells past the list's
 * end, and attaches click listeners whose position is row * 3 + cell in the full feed list.
 */
package com.meltavex.photo.android.ui.hashtag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.ui.hashtag.adapter.HashTagPhotoListAdapter$HashTagPhotoItem;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.List;
import com.meltavex.photo.android.R;

public class HashTagThreePhotoOneLineView extends LinearLayout {

    /**
     * One dp in pixels, used as the gap between cells and above them.
     */
    private final int spacing;
    /**
     * Example: a short side of 1080 px with 3 px spacing gives (1080 - 12) / 3 = 356.
     */
    private final int photoSize;
    private RelativeLayout leftLayout;
    private RelativeLayout middleLayout;
    private RelativeLayout rightLayout;
    private AutoAttachRecyclingImageView leftImage;
    private ImageView leftIcon;
    private AutoAttachRecyclingImageView middleImage;
    private ImageView middleIcon;
    private AutoAttachRecyclingImageView rightImage;
    private ImageView rightIcon;
    /**
     * Items of the last bind; bindPhotos reads each cell's url and type from here.
     */
    private List photoItems;

    public HashTagThreePhotoOneLineView(Context context) {
        super(context);
        int screenWidth;
        spacing = Methods.dpToPixels(1);
        screenWidth = AppInfo.screenShortSide;
        // Integer division floors, e.g. 720 px with 2 px spacing gives 712 / 3 = 237.
        photoSize = (screenWidth - 4 * spacing) / 3;
        init();
    }

    public HashTagThreePhotoOneLineView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        int screenWidth;
        spacing = Methods.dpToPixels(1);
        screenWidth = AppInfo.screenShortSide;
        photoSize = (screenWidth - 4 * spacing) / 3;
        // Same sizing and setup as the single-argument constructor.
        init();
    }

    private void init() {
        // cells sit left to right in addView order
        setOrientation(HORIZONTAL);
        leftImage = new AutoAttachRecyclingImageView(getContext());
        // WRAP_CONTENT is overridden by the explicit width and height set next
        android.widget.RelativeLayout.LayoutParams leftParams = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left cell gets one extra spacing of width plus top and left margins. With photoSize
        // 356 and spacing 3 the widths are 359, 362 and 359 for the left, middle and right cells.
        leftParams.width = photoSize + spacing;
        leftParams.height = photoSize;
        leftParams.setMargins(spacing, spacing, 0, 0);
        leftImage.setLayoutParams(leftParams);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        leftImage.setVisibility(View.VISIBLE);
        leftLayout = new RelativeLayout(getContext());
        // leftParams is shared by the image and its container, so a change to it applies to both.
        leftLayout.setLayoutParams(leftParams);
        leftIcon = new ImageView(getContext());
        android.widget.RelativeLayout.LayoutParams leftIconParams = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // the badge sits in the bottom-right corner, inset 5dp
        leftIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leftIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftIconParams.setMargins(0, 0, Methods.dpToPixels(5), Methods.dpToPixels(5));
        // The image is added before the icon, so the badge draws on top of the photo.
        leftLayout.addView(leftImage);
        leftLayout.addView(leftIcon, leftIconParams);
        middleImage = new AutoAttachRecyclingImageView(getContext());
        android.widget.RelativeLayout.LayoutParams middleParams = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The middle cell carries margins on both sides, so its width adds two spacings.
        middleParams.width = photoSize + 2 * spacing;
        middleParams.height = photoSize;
        middleParams.setMargins(spacing, spacing, spacing, 0);
        middleImage.setLayoutParams(middleParams);
        middleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        middleImage.setVisibility(View.VISIBLE);
        middleLayout = new RelativeLayout(getContext());
        middleLayout.setLayoutParams(middleParams);
        middleIcon = new ImageView(getContext());
        RelativeLayout.LayoutParams middleIconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        middleIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        middleIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        middleIconParams.setMargins(0, 0, Methods.dpToPixels(5), Methods.dpToPixels(5));
        middleLayout.addView(middleImage);
        middleLayout.addView(middleIcon, middleIconParams);
        rightImage = new AutoAttachRecyclingImageView(getContext());
        android.widget.RelativeLayout.LayoutParams rightParams = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.width = photoSize + spacing;
        rightParams.height = photoSize;
        // The right cell mirrors the left one, with its margin on the right edge.
        rightParams.setMargins(0, spacing, spacing, 0);
        rightImage.setLayoutParams(rightParams);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightImage.setVisibility(View.VISIBLE);
        rightLayout = new RelativeLayout(getContext());
        rightLayout.setLayoutParams(rightParams);
        rightIcon = new ImageView(getContext());
        RelativeLayout.LayoutParams rightIconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rightIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightIconParams.setMargins(0, 0, Methods.dpToPixels(5), Methods.dpToPixels(5));
        rightLayout.addView(rightImage);
        rightLayout.addView(rightIcon, rightIconParams);
        addView(leftLayout);
        addView(middleLayout);
        addView(rightLayout);
    }

    /**
     * photoUrls holds HashTagPhotoListAdapter$HashTagPhotoItem entries, read for photoUrl and
     * type, while newsfeedItems is the full feed list. Row 2's middle cell, for example, maps to
     * feed index 7.
     */
    public final void bindPhotos(List photoUrls, List newsfeedItems, int row,
            int from, long tagId, String tagName, boolean tagFlag) {
        photoItems = photoUrls;
        LoadOptions loadOptions = new LoadOptions();
        // The same placeholder color shows while loading and on load failure.
        loadOptions.placeholderResId = R.color.photo_placeholder;
        loadOptions.errorResId = R.color.photo_placeholder;
        int iterator = 0;
        // Runs three passes, and each pass handles only the cell whose index it matches.
        while (iterator < 3) {
            if (iterator == 0) {
                // A cell shows only if the row has an item for it. A size of 1 shows only the left
                // cell and hides the other two with GONE.
                if (photoUrls.size() > iterator) {
                    leftLayout.setVisibility(View.VISIBLE);
                    // Requests the PHOTO_WALL_200_200 variant of the item's photo url.
                    String url = NewsfeedImageHelper
                            .getInstance()
                            .getImageUrlForType(
                                    NewsfeedImageHelper$PhotoType.PHOTO_WALL_200_200,
                                    ((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                                            .get(iterator)).photoUrl);
                    leftImage.loadImage(url, loadOptions, null);
                    // Type 0 sets a purple color and type 1 sets the cover badge. Any other type
                    // leaves the icon from an earlier bind in place.
                    if (((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                            .get(iterator)).type == 0)
                        leftIcon
                                .setImageResource(R.color.purple_6c4cd9);
                    else if (((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                            .get(iterator)).type == 1)
                        leftIcon.setImageResource(R.drawable.hashtag_cover_badge);
                    // Each bind makes a new listener, which replaces the one from the previous
                    // bind.
                    android.view.View.OnClickListener clickListener = new HashTagThreePhotoOneLineView$ClickListener(
                            this, newsfeedItems, row * 3 + 0, from, tagId, tagName, tagFlag);
                    leftImage.setOnClickListener(clickListener);
                } else {
                    leftLayout.setVisibility(View.GONE);
                }
            }
            if (iterator == 1) {
                if (photoUrls.size() > iterator) {
                    middleLayout.setVisibility(View.VISIBLE);
                    String url = NewsfeedImageHelper
                            .getInstance()
                            .getImageUrlForType(
                                    NewsfeedImageHelper$PhotoType.PHOTO_WALL_200_200,
                                    ((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                                            .get(iterator)).photoUrl);
                    middleImage.loadImage(url, loadOptions, null);
                    // Same badge choice as the left cell.
                    if (((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                            .get(iterator)).type == 0)
                        middleIcon
                                .setImageResource(R.color.purple_6c4cd9);
                    else if (((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                            .get(iterator)).type == 1)
                        middleIcon.setImageResource(R.drawable.hashtag_cover_badge);
                    // The middle cell maps to row * 3 + 1 in the feed list.
                    android.view.View.OnClickListener clickListener = new HashTagThreePhotoOneLineView$ClickListener(
                            this, newsfeedItems, row * 3 + 1, from, tagId, tagName, tagFlag);
                    middleImage.setOnClickListener(clickListener);
                } else {
                    middleLayout.setVisibility(View.GONE);
                }
            }
            if (iterator == 2) {
                if (photoUrls.size() > iterator) {
                    rightLayout.setVisibility(View.VISIBLE);
                    String url = NewsfeedImageHelper
                            .getInstance()
                            .getImageUrlForType(
                                    NewsfeedImageHelper$PhotoType.PHOTO_WALL_200_200,
                                    ((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                                            .get(iterator)).photoUrl);
                    rightImage.loadImage(url, loadOptions, null);
                    // Same badge choice as the left cell.
                    if (((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                            .get(iterator)).type == 0)
                        rightIcon
                                .setImageResource(R.color.purple_6c4cd9);
                    else if (((HashTagPhotoListAdapter$HashTagPhotoItem) photoItems
                            .get(iterator)).type == 1)
                        rightIcon.setImageResource(R.drawable.hashtag_cover_badge);
                    // The right cell maps to row * 3 + 2 in the feed list.
                    android.view.View.OnClickListener clickListener = new HashTagThreePhotoOneLineView$ClickListener(
                            this, newsfeedItems, row * 3 + 2, from, tagId, tagName, tagFlag);
                    rightImage.setOnClickListener(clickListener);
                } else {
                    // Hidden only when the row has fewer than three items.
                    rightLayout.setVisibility(View.GONE);
                }
            }
            iterator++;
        }

    }

}
