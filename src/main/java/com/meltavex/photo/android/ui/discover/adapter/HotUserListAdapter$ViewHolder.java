/*
 * Holds the views of one hot-user row, looked up once so getView can reuse them through the row's
 * tag. When the adapter shows photos, the constructor makes a container view visible, hides
 * photoGroupView and collects three image views. It sizes each one so three fit across the screen
 * width and leaves them invisible until bindItem fills them.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import com.meltavex.photo.android.R;

class HotUserListAdapter$ViewHolder {
    RoundedImageView avatarView;
    TextView nameView;
    TextView descView;
    FollowImageView followView;
    private View photoGroupView;
    AutoAttachRecyclingImageView verifiedIndividualView;
    AutoAttachRecyclingImageView verifiedGroupView;
    /**
     * Holds the three image views in display order when photos are shown; otherwise it stays null,
     * so only code guarded by showPhotos may use it.
     */
    List photoViews;

    HotUserListAdapter$ViewHolder(HotUserListAdapter hotUserListAdapter, final View view) {
        this.avatarView = (RoundedImageView)view.findViewById(R.id.headImg);
        this.nameView = (TextView)view.findViewById(R.id.name);
        this.descView = (TextView)view.findViewById(R.id.content);
        this.followView = (FollowImageView)view.findViewById(R.id.attention_btn);
        view.findViewById(R.id.top);
        this.photoGroupView = view.findViewById(R.id.divier_line);
        this.verifiedIndividualView = (AutoAttachRecyclingImageView)view.findViewById(R.id.hot_photo_list);
        this.verifiedGroupView = (AutoAttachRecyclingImageView)view.findViewById(R.id.discover_user_pull_to_refresh_list_view);
        // The flag is read once, at construction.
        if (hotUserListAdapter.showPhotos) {
            view.findViewById(R.id.refresh_lv_discover_jingxuan_photo).setVisibility(View.VISIBLE);
            this.photoViews = new ArrayList();
            this.photoViews.add((AutoAttachRecyclingImageView)view.findViewById(R.id.grop_no_feed_notice_rl));
            this.photoViews.add((AutoAttachRecyclingImageView)view.findViewById(R.id.no_feed_show_icon));
            this.photoViews.add((AutoAttachRecyclingImageView)view.findViewById(R.id.no_feed_show_text));
            this.photoGroupView.setVisibility(View.GONE);
            // three square photos side by side
            for (int i = 0; i < this.photoViews.size(); ++i) {
                final ImageView imageView = (ImageView)this.photoViews.get(i);
                // The cast assumes each photo view sits in a LinearLayout.
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
                // Four 2dp gaps are taken from the screen width and the rest is split three ways.
                // At 1080 px, with 2dp equal to 6 px, that is (1080 - 24) / 3 = 352 px.
                layoutParams.height = (AppInfo.screenWidth - Methods.dpToPixels(2) * 4) / 3;
                imageView.setLayoutParams(layoutParams);
                // INVISIBLE keeps each slot's space, so a row with fewer photos keeps its layout.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
