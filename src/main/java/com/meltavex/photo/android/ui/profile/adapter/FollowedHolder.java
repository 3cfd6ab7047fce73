/*
 * Same view cache for a followed-user row: avatar, name, follow button, and the individual (left)
 * and group (right) verification badges.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.widget.TextView;

import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

class FollowedHolder {
    public RoundedImageView avatar;
    public TextView nameView;
    public FollowImageView followButton;
    public AutoAttachRecyclingImageView leftImage;
    public AutoAttachRecyclingImageView rightImage;
}
