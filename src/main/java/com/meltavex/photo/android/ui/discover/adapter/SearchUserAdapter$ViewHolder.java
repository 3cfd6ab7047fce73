/*
 * Caches the child views of one inflated result row, so getView can rebind a recycled row without
 * looking each child up again. The constructor ignores its adapter argument; getView assigns each
 * field right after inflating.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.widget.TextView;

import com.meltavex.photo.android.ui.attention.FollowImageView;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

public class SearchUserAdapter$ViewHolder {
    public TextView nameText;
    public RoundedImageView avatarImage;
    public FollowImageView followView;
    public AutoAttachRecyclingImageView firstIcon;
    public AutoAttachRecyclingImageView secondIcon;

    public SearchUserAdapter$ViewHolder(SearchUserAdapter adapter) {
    }
}
