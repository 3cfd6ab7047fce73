/*
 * Click handler for the third image cell of a photo row. It builds the same bundle as the other
 * cells' handlers with the position two above the first cell's, then opens AlbumSmallFeedFragment.
 */
package com.meltavex.photo.android.ui.album.view;

import android.os.Bundle;
import android.view.View;

import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.ui.album.ui.AlbumSmallFeedFragment;

import java.io.Serializable;

class AlbumPhotoItemLineView$3 implements View.OnClickListener {
    private AlbumPhotoItemLineView outer;

    AlbumPhotoItemLineView$3(AlbumPhotoItemLineView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("value_inbox_id", outer.inboxId);
        // For row 2 this cell sends 9, the highest position in that row.
        bundle.putInt("value_current_feed_position", outer.rowIndex * 3 + 3);
        bundle.putSerializable("value_all_feed_list", (Serializable) outer.feedList);

        bundle.putBoolean("arg_is_popup_comment_publisher", false);
        bundle.putBoolean("arg_hide_comment_publisher", true);
        CommentPublisherActivity.launch(outer.getContext(), AlbumSmallFeedFragment.class, bundle);
    }
}
