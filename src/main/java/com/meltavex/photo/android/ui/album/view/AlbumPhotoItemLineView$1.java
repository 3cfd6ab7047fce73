/*
 * Click handler for the first image cell of a photo row. It packs the row's inbox id, a feed
 * position and the whole feed list into a bundle, then opens AlbumSmallFeedFragment through
 * CommentPublisherActivity with the comment publisher hidden and not shown as a popup.
 */
package com.meltavex.photo.android.ui.album.view;

import android.os.Bundle;
import android.view.View;

import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.ui.album.ui.AlbumSmallFeedFragment;

import java.io.Serializable;

class AlbumPhotoItemLineView$1 implements View.OnClickListener {
    private AlbumPhotoItemLineView outer;

    AlbumPhotoItemLineView$1(AlbumPhotoItemLineView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("value_inbox_id", outer.inboxId);
        // The position is rowIndex * 3 + 1, so the first cell of row 2 sends 7.
        bundle.putInt("value_current_feed_position", outer.rowIndex * 3 + 1);
        bundle.putSerializable("value_all_feed_list", (Serializable) outer.feedList);
        bundle.putBoolean("arg_hide_comment_publisher", true);
        bundle.putBoolean("arg_is_popup_comment_publisher", false);
        bundle.putBoolean("arg_is_popup_comment_publisher", false);
        bundle.putBoolean("arg_hide_comment_publisher", true);
        CommentPublisherActivity.launch(outer.getContext(), AlbumSmallFeedFragment.class, bundle);
    }
}
