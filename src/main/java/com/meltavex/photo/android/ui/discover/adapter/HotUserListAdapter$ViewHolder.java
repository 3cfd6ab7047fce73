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

/**
 * Caches the row's views so that binding avoids repeated lookups. photoViews exists only when the
 * adapter shows photos.
 */
class HotUserListAdapter$ViewHolder {
    RoundedImageView avatarView;
    TextView nameView;
    TextView descView;
    FollowImageView followView;
    private View photoGroupView;
    AutoAttachRecyclingImageView verifiedIndividualView;
    AutoAttachRecyclingImageView verifiedGroupView;
    List photoViews;

    HotUserListAdapter$ViewHolder(HotUserListAdapter hotUserListAdapter, final View view) {
        this.avatarView = (RoundedImageView)view.findViewById(2131296462);
        this.nameView = (TextView)view.findViewById(2131296466);
        this.descView = (TextView)view.findViewById(2131296468);
        this.followView = (FollowImageView)view.findViewById(2131296469);
        view.findViewById(2131296461);
        this.photoGroupView = view.findViewById(2131296473);
        this.verifiedIndividualView = (AutoAttachRecyclingImageView)view.findViewById(2131296628);
        this.verifiedGroupView = (AutoAttachRecyclingImageView)view.findViewById(2131296630);
        if (hotUserListAdapter.showPhotos) {
            view.findViewById(2131296631).setVisibility(View.VISIBLE);
            this.photoViews = new ArrayList();
            this.photoViews.add((AutoAttachRecyclingImageView)view.findViewById(2131296632));
            this.photoViews.add((AutoAttachRecyclingImageView)view.findViewById(2131296633));
            this.photoViews.add((AutoAttachRecyclingImageView)view.findViewById(2131296634));
            this.photoGroupView.setVisibility(View.GONE);
            // three square photos side by side
            for (int i = 0; i < this.photoViews.size(); ++i) {
                final ImageView imageView = (ImageView)this.photoViews.get(i);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
                // Three squares fill the screen width less four 2dp gaps. For example, a 1080px
                // width with 2dp = 4px gives (1080 - 16) / 3 = 354px.
                layoutParams.height = (AppInfo.screenWidth - Methods.dpToPixels(2) * 4) / 3;
                imageView.setLayoutParams(layoutParams);
                // Starts hidden so that unbound slots show nothing until bindItem fills them.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
