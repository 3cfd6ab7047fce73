/*
 * Creates one ImageLoaderImpl over a SoftBitmapCache when the class loads; both getters return
 * that same instance, and setCacheEnabled(false) pauses it while true resumes it.
 */
package com.meltavex.photo.android.utils.img;

import android.content.Context;

/**
 * 获取和管理ImageLoader的入口类
 * 
 */
public class ImageLoaderManager {

    private static final ImageLoader imageLoader;

    static {
        imageLoader = new ImageLoaderImpl(new SoftBitmapCache());
    }

    public static ImageLoader getImageLoader(int maxMemCache, Context context) {
        return imageLoader;
    }

    public static void setCacheEnabled(boolean enable) {
        if (imageLoader != null)
            imageLoader.setPaused(!enable);
    }

    public static ImageLoader getDefaultImageLoader() {
        return imageLoader;
    }

}
