package com.meltavex.photo.android.ui.publisher.journal.utils;

/**
 * Cover helper the journal editor creates when a new cover is loaded.
 */
public class CoverImgUtils {

    /**
     * It holds no state, and the constructor does nothing.
     */
    public CoverImgUtils() {
    }
}
