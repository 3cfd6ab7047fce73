/*
 * Caches the cover, title and time views of one draft row, so a recycled row skips findViewById.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

class DraftViewHolder {
    AutoAttachRecyclingImageView coverImage;
    TextView  titleView;
    TextView  timeView;
}
