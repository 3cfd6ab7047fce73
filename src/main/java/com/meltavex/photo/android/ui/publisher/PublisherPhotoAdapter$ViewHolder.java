package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * Caches the thumbnail view per row so findViewById runs only on inflate.
 */
class PublisherPhotoAdapter$ViewHolder {
	public AutoAttachRecyclingImageView thumbnail;

	private PublisherPhotoAdapter$ViewHolder() {
	}

	/**
	 * The byte argument is unused; it only exposes the private constructor.
	 */
	PublisherPhotoAdapter$ViewHolder(final byte n) {
		this();
	}
}
