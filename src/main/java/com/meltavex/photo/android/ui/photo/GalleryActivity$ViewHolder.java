/*
 * Caches one grid cell's child views in the cell's tag, so recycled cells are rebound without new
 * view lookups. The activity argument is not stored.
 */
package com.meltavex.photo.android.ui.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GalleryActivity$ViewHolder {
    View container;
    RelativeLayout checkOverlay;
    ImageView photoImage;
    LinearLayout badgeLayout;
    TextView badgeText;
    View shadowView;

    GalleryActivity$ViewHolder(GalleryActivity activity) {
        super();
    }
}
