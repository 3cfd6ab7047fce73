/*
 * Caches the four views of one album row, which HotAlbumListAdapter fills once per inflated row
 * and reads back from the row's tag.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

class HotAlbumListAdapter$ViewHolder {
    public TextView titleView;
    public TextView countView;
    public AutoAttachRecyclingImageView coverView;
    public TextView userNameView;

    private HotAlbumListAdapter$ViewHolder(HotAlbumListAdapter adapter) {
    }

    /**
     * The byte argument is not read; this package-visible form delegates to the private
     * constructor.
     */
    HotAlbumListAdapter$ViewHolder(HotAlbumListAdapter adapter, byte b) {
        this(adapter);
    }
}
