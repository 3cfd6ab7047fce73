package com.meltavex.filter.gpuimage;

import android.net.Uri;

public class GPUImageOld {
    /**
     * Receives the Uri under which a picture was saved.
     */
    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }
}
