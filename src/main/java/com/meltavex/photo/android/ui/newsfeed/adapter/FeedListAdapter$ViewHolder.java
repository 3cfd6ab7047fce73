/*
 * Caches the child views of one inflated feed row, so FeedListAdapter.getView looks them up only
 * once, when the row is first created, and reuses them whenever the list recycles that row. The
 * static from method is the only way to build one: it finds each child by id and wraps them in an
 * instance. getView stores that instance as the row's tag and reads it back on reuse. Every field
 * is final, so a holder stays bound to the row it was built from.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

class FeedListAdapter$ViewHolder {
    public final AutoAttachRecyclingImageView photoImage;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView singleIcon;
    public final TextView viewCountText;
    public final RoundedImageView headIcon;
    public final TextView nameText;
    public final AutoAttachRecyclingImageView attachedImage;
    public final TextView commentCountText;
    public final TextView likeCountText;
    public final TextView titleText;
    /**
     * The row's root view itself, not a child found by id.
     */
    public final FrameLayout container;
    public final AutoAttachRecyclingImageView thumbnailImage;
    public final TextView dayText;
    public final TextView monthText;
    public final RelativeLayout headerLayout;

    /**
     * Private, so instances come only from the from method. Several parameters share a type (three
     * AutoAttachRecyclingImageView and seven TextView), so swapped arguments would still compile;
     * keep the order of the call in from matched to this list.
     */
    private FeedListAdapter$ViewHolder(AutoAttachRecyclingImageView photoImage, ImageView leftIcon, ImageView rightIcon, ImageView singleIcon, TextView viewCountText, RoundedImageView headIcon, TextView nameText, AutoAttachRecyclingImageView attachedImage, TextView commentCountText, TextView likeCountText, TextView titleText, AutoAttachRecyclingImageView thumbnailImage, FrameLayout container, TextView dayText, TextView monthText, RelativeLayout headerLayout) {
        this.photoImage = photoImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.singleIcon = singleIcon;
        this.viewCountText = viewCountText;
        this.headIcon = headIcon;
        this.nameText = nameText;
        this.attachedImage = attachedImage;
        this.commentCountText = commentCountText;
        this.likeCountText = likeCountText;
        this.titleText = titleText;
        this.container = container;
        this.thumbnailImage = thumbnailImage;
        this.dayText = dayText;
        this.monthText = monthText;
        this.headerLayout = headerLayout;
    }

    /**
     * findViewById returns null for an id absent from the layout. getView null-checks some fields
     * but calls others directly, such as the day, month, head, name and badge views, so the row
     * layout must define those ids.
     */
    public static FeedListAdapter$ViewHolder from(View view) {
        TextView dayText = (TextView) view.findViewById(R.id.feed_item_day);
        TextView monthText = (TextView) view.findViewById(R.id.feed_item_month);
        AutoAttachRecyclingImageView photoImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.feed_list_item_photo);
        ImageView leftIcon = (ImageView) view.findViewById(R.id.feed_list_item_icon_left);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.feed_list_item_icon_right);
        ImageView singleIcon = (ImageView) view.findViewById(R.id.feed_list_item_icon_single);
        TextView viewCountText = (TextView) view.findViewById(R.id.feed_list_item_view_count);
        RoundedImageView headIcon = (RoundedImageView) view.findViewById(R.id.feed_list_item_head);
        TextView nameText = (TextView) view.findViewById(R.id.feed_list_item_name);
        AutoAttachRecyclingImageView attachedImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.feed_list_item_v_img);
        TextView commentCountText = (TextView) view.findViewById(R.id.feed_list_item_count_comment);
        TextView likeCountText = (TextView) view.findViewById(R.id.feed_list_item_count_like);
        TextView titleText = (TextView) view.findViewById(R.id.feed_list_item_title);
        // Casting the root requires the row layout's top-level element to be a FrameLayout; any
        // other root type throws ClassCastException here.
        FrameLayout container = (FrameLayout) view;
        AutoAttachRecyclingImageView thumbnailImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.feed_list_item_v_img01);
        RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.feed_list_item_top);
        return new FeedListAdapter$ViewHolder(photoImage, leftIcon, rightIcon, singleIcon, viewCountText, headIcon, nameText, attachedImage, commentCountText, likeCountText, titleText, thumbnailImage, container, dayText, monthText, headerLayout);
    }
}
