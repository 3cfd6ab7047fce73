/*
 * Callbacks that a load reports to, each given the uri, target view and options of that load. They
 * cover start, failure, completion with the drawable and whether it came from the memory cache,
 * and cancellation, plus a progress callback paired with needsProgress.
 */
package com.meltavex.photo.android.utils.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;

public interface ImageLoadingListener {

    /**
     * 图像加载开始时回调
     */
    void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions options);

    /**
     * 图片加载失败时回调.
     */
    void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions options, FailReason failReason);

    /**
     * 图片加载完毕时回调.
     */
    void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions options, Drawable bitmap, boolean fromMemoryCache);

    /**
     * 取消图像加载触发时回调
     */
    void onLoadingCancelled(String uri, RecyclingImageView view, LoadOptions options);

    /**
     *	加载进度
     */
    void onProgressUpdate(int current, int total);

    /**
     * 是否需要加载进度
     */
    boolean needsProgress();

    /**
     * 是否取消该加载任务
     */
    default boolean isDisplayCancelled() {
        // Implementations that do not override this never report a load as cancelled.
        return false;
    }
}
