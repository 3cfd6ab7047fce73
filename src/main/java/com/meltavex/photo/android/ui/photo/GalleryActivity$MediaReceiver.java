/*
 * Handles storage broadcasts for the gallery. When the media scanner finishes, it redraws the grid
 * from the current displayItems. When storage is ejected, it shows a no-storage toast unless
 * external storage still reports mounted. The activity registers it in onCreate and unregisters it
 * in onDestroy.
 */
package com.meltavex.photo.android.ui.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.R;

class GalleryActivity$MediaReceiver extends BroadcastReceiver {
    private GalleryActivity activity;

    GalleryActivity$MediaReceiver(GalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
            if (this.activity.galleryAdapter != null) {
                this.activity.galleryAdapter.notifyDataSetChanged();
            }
        } else if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
            if (!Environment.getExternalStorageState().equals("mounted")) {
                Methods.showResourceToastIfNotEmpty(R.string.no_sd, true);
            }
        }
    }
}
