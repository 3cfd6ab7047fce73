/*
 * A horizontal row that shows up to three feed photos. setFeedData stores the inbox id, the row
 * index and a copy of the full feed list. bindPhotos fills the first three child image views from
 * the row's items and attaches a click handler to each filled cell. The handlers read the stored
 * fields only when tapped, so setFeedData should have run before a cell is tapped. Cells beyond
 * the number of photos are hidden.
 */
package com.meltavex.photo.android.ui.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;

import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;
import com.meltavex.photo.android.R;

public class AlbumPhotoItemLineView extends LinearLayout {

    /**
     * These package-private fields are read directly by the three cell click handlers.
     */
    int inboxId;
    List feedList;
    int rowIndex;

    public final void setFeedData(int inboxId, int rowIndex, List feedList) {
        this.inboxId = inboxId;
        this.rowIndex = rowIndex;

        // The list is created once and then reused, so each call replaces its contents while the
        // handlers keep reading the same reference; a null feedList argument throws in addAll.
        if (this.feedList == null) {
            this.feedList = new ArrayList<>();
        }
        this.feedList.clear();
        this.feedList.addAll(feedList);
    }

    /**
     * Expects three AutoAttachRecyclingImageView children in order. Each item must be a
     * NewsfeedItem with at least one photoInfos entry, whose leftPhoto URL is loaded. With two
     * photos, cells 0 and 1 are shown and loaded, and cell 2 is set to GONE.
     */
    public final void bindPhotos(List photos) {

        // One options object is shared by all three loads and uses the placeholder color both
        // while loading and on error.
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.color.photo_placeholder;
        options.errorResId = R.color.photo_placeholder;

        for (int index = 0; index < 3; index++) {
            if (index == 0) {
                if (photos.size() > index) {
                    ((AutoAttachRecyclingImageView) getChildAt(0)).setVisibility(VISIBLE);
                    getChildAt(0).setOnClickListener(new AlbumPhotoItemLineView$1(this));
                    NewsfeedItem item = (NewsfeedItem) photos.get(index);
                    ((AutoAttachRecyclingImageView) getChildAt(0)).loadImage(item.photoInfos.get(0).leftPhoto.photoUrl,
                            options, null);
                } else {
                    ((AutoAttachRecyclingImageView) getChildAt(0)).setVisibility(GONE);
                }
            }
            if (index == 1) {
                if (photos.size() > index) {
                    ((AutoAttachRecyclingImageView) getChildAt(1)).setVisibility(VISIBLE);
                    getChildAt(1).setOnClickListener(new AlbumPhotoItemLineView$2(this));
                    NewsfeedItem item = (NewsfeedItem) photos.get(index);
                    ((AutoAttachRecyclingImageView) getChildAt(1)).loadImage(item.photoInfos.get(0).leftPhoto.photoUrl,
                            options, null);
                } else {
                    ((AutoAttachRecyclingImageView) getChildAt(1)).setVisibility(GONE);
                }
            }
            if (index == 2) {
                if (photos.size() > index) {
                    ((AutoAttachRecyclingImageView) getChildAt(2)).setVisibility(VISIBLE);
                    getChildAt(2).setOnClickListener(new AlbumPhotoItemLineView$3(this));
                    NewsfeedItem item = (NewsfeedItem) photos.get(index);
                    ((AutoAttachRecyclingImageView) getChildAt(2)).loadImage(item.photoInfos.get(0).leftPhoto.photoUrl,
                            options, null);
                } else {
                    ((AutoAttachRecyclingImageView) getChildAt(2)).setVisibility(GONE);
                }
            }

        }
    }

    public AlbumPhotoItemLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
