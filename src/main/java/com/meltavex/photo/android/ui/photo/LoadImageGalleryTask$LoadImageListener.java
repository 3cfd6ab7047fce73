package com.meltavex.photo.android.ui.photo;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Callbacks of LoadImageGalleryTask: onLoadStart from the loading thread, onLoadFinished on the UI
 * thread with the albums (empty when they were not queried) and the photos, newest first.
 */
public interface LoadImageGalleryTask$LoadImageListener {

    /**
     * Runs on the loading thread, so it must not touch views.
     */
    void onLoadStart();

    void onLoadFinished(ArrayList albumItems, LinkedList photoItems);
}
