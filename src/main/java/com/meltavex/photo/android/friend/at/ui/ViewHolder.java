/*
 * Caches a row's avatar and name views in its tag for reuse.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

class ViewHolder {
    RoundedImageView avatar;
    public TextView nameView;
}
