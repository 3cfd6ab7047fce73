/*
 * Holds a row's line view so getView can reuse a recycled row without looking the view up again.
 */
package com.meltavex.photo.android.ui.album.adapter;

import com.meltavex.photo.android.ui.album.view.AlbumPhotoItemLineView;

class AlbumPhotoListAdapter$ViewHolder {
    AlbumPhotoItemLineView lineView;

    AlbumPhotoListAdapter$ViewHolder(AlbumPhotoListAdapter adapter)
    {
        super();
    }

}
