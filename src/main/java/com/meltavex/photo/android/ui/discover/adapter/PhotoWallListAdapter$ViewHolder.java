/*
 * Caches the three-photo row view so a recycled row skips findViewById; the byte constructor only
 * delegates to the private one.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import com.meltavex.photo.android.ui.discover.view.GroupThreePhotoOneLineView;

/**
 * 每一行的容器
 */
class PhotoWallListAdapter$ViewHolder {
    GroupThreePhotoOneLineView photoView;

    private PhotoWallListAdapter$ViewHolder(PhotoWallListAdapter adapter) {
    }

    PhotoWallListAdapter$ViewHolder(PhotoWallListAdapter adapter, byte b) {
        this(adapter);
    }
}
