/*
 * Caches a location row's two views so recycled rows skip the lookups.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.ImageView;
import android.widget.TextView;

class AddLocationFragment$ViewHolder {
    TextView nameView;
    ImageView checkView;
}
