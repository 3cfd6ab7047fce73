/*
 * Holds a detail row's left and right image views and its name label, which FilterDetailAdapter
 * fills and reuses.
 */
package com.meltavex.photo.android.ui.filter.adapter;

import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

class DetailViewHolder {

    AutoAttachRecyclingImageView primaryImage;

    AutoAttachRecyclingImageView secondaryImage;

    TextView nameText;
}
