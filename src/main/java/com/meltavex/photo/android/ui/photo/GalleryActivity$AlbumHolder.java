/*
 * Caches an album row's cover, title and count views in the row's tag for reuse by AlbumAdapter.
 */
package com.meltavex.photo.android.ui.photo;

import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

class GalleryActivity$AlbumHolder {
    TextView countText;
    AutoAttachRecyclingImageView thumbnail;
    TextView titleText;

    GalleryActivity$AlbumHolder() {
        super();
    }
}
