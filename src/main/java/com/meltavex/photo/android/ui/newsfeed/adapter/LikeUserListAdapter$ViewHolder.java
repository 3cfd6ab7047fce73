/*
 * Holds the name, time, avatar and follow-button views of one like row, so LikeUserListAdapter can
 * rebind a recycled row; the constructor keeps nothing.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.widget.TextView;

import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class LikeUserListAdapter$ViewHolder {
	public TextView timeText;
	public TextView nameText;
	public AutoAttachRecyclingImageView avatarView;
	public FollowImageView followView;

	public LikeUserListAdapter$ViewHolder(LikeUserListAdapter adapter) {}
}
