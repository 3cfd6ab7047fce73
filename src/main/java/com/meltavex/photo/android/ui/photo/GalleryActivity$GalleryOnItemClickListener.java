/*
 * On a grid item click, shows a toast and logs a message. When the clicked cell's image view holds
 * no drawable, it also shows an image-error toast. The activity is taken from the adapter view's
 * context on first use and then cached.
 */
package com.meltavex.photo.android.ui.photo;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.R;

class GalleryActivity$GalleryOnItemClickListener implements AdapterView.OnItemClickListener {
    private GalleryActivity activity;

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long id) {
        Methods.showShortToast("onItemClick");
        Methods.logMessage("qbb", "GalleryOnItemClickListener");
        GalleryActivity$ViewHolder viewHolder = (GalleryActivity$ViewHolder) view.getTag();
        if (this.activity == null) {
            this.activity = (GalleryActivity) adapterView.getContext();
        }
        if (index >= 0 && index < this.activity.displayItems.size() && viewHolder.photoImage.getDrawable() == null) {
            Methods.showToast(this.activity.getString(R.string.gallery_image_error), false);
        }
    }
}
