package com.meltavex.photo.android.ui.publisher;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Caches a theme row's views so they are looked up only on inflate.
 */
class SelectThemeFragment$ViewHolder {
	ImageView checkIcon;
	AutoAttachRecyclingImageView coverImage;
	TextView countText;
	TextView nameText;

	private SelectThemeFragment$ViewHolder(SelectThemeFragment fragment) {
	}

	/**
	 * The byte and fragment arguments are unused; this only exposes the private constructor.
	 */
	SelectThemeFragment$ViewHolder(SelectThemeFragment fragment, final byte n) {
		this(fragment);
	}
}
