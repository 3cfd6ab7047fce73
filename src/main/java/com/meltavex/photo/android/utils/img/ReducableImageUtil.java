/*
 * Shared pieces for loading thumbnail-sized images: a host whitelist matched by substring, a
 * lookup picking the first size entry whose maxWidth covers a width, the comparator the size lists
 * sort with, and a listener that reloads the full-size URL when a thumbnail fails.
 * LoadReducedImageTask uses the first two to rewrite a URL; the listener undoes that rewrite with
 * the same pattern.
 */
package com.meltavex.photo.android.utils.img;

import android.graphics.drawable.Drawable;

import com.meltavex.photo.android.utils.img.recycling.BaseImageLoadingListener;
import com.meltavex.photo.android.utils.img.recycling.FailReason;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 获取能够进行缩略图处理的图片，加快图片的获取速率
 * 
 */
public class ReducableImageUtil {

    public ReducableImageUtil() {}

    static final String TAG = "tao.lin" + ":" + ReducableImageUtil.class.getSimpleName();

    private static final ArrayList hostWhiteList = new HostWhiteList();

    /**
     * Relies on sizeList being sorted ascending by maxWidth. Returns null for a null or empty list
     * or a width of 0 or less; a width beyond every entry gets the last, widest one. With
     * SmallSizeList, 50 gives the 60 entry and 500 the 270 entry.
     */
    static WhiteNameItem findWhiteNameItem(final int requiredWidth,
            final ArrayList sizeList) {

        if (sizeList == null || requiredWidth <= 0 || sizeList.size() <= 0) {
            return null;
        }

        for (final Iterator it = sizeList.iterator(); it.hasNext();) {
            final WhiteNameItem item = (WhiteNameItem) it.next();
            if (requiredWidth <= item.maxWidth)
                return item;
        }

        return (WhiteNameItem) sizeList.get((sizeList.size() - 1));
    }

    /**
     * The name may appear anywhere in the URL, path included, not only in the host; null gives
     * false.
     */
    static boolean isWhiteListedUrl(String url) {
        if (url == null) {
            return false;
        } 
        for (final Iterator iterator = hostWhiteList.iterator(); iterator.hasNext();) {
            final String name = (String) iterator.next();
            if (url.contains(name)) {
                return true;
            }
        }

        return false;

    }

    /**
     * Declared above the static block so it is already set when the lists built there sort with
     * it.
     */
    static final Comparator sizeComparator = new SizeComparator();

    static {
        new LargeSizeList();
        new SmallSizeList();
        new StringBuilder().append(TAG).append(":STATISTIC");
    }

    public static class ReducableBusiness {

    }

    public static class ReducableImageLoadingListener extends BaseImageLoadingListener {

        @Override
        public final void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions options) {
            super.onLoadingStarted(uri, view, options);
        }


        @Override
        public final void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions options, Drawable bitmap,
                boolean fromMemoryCache) {
            super.onLoadingComplete(uri, view, options, bitmap, fromMemoryCache);

        }

        @Override
        public final void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions options,
                FailReason failReason) {
            // Only an AutoAttachRecyclingImageView is reloaded. The retry gets a null listener, so
            // this handler is not attached to the full-size load and cannot retry again; a null
            // uri is passed on as null.
            if (view instanceof AutoAttachRecyclingImageView) {
                AutoAttachRecyclingImageView autoAttachView = (AutoAttachRecyclingImageView) view;
                String TAG = ReducableImageUtil.TAG;
                StringBuilder logMessage = (new StringBuilder("实时缩图加载失败:")).append(failReason);
                logMessage.append("\n");
                logMessage.append("尝试加载原图");
                // The original is the URL without the thumbnail path that LoadReducedImageTask put in.
                autoAttachView.loadImage(uri == null ? null
                        : uri.replaceAll("/p/m[0-9]+w[0-9]*h[0-9]*q[0-9]+lt_", "/"), options, null);
            }
        }

    }

    /**
     * 实时缩图服务的尺寸白名单类
     * 
     */
    static class WhiteNameItem {

        /**
         * 该白名单项可允许的最大宽度
         */
        public int maxWidth;
        /**
         * 实时缩图服务器所需要的尺寸路径片段
         */
        public String thumbPath;

        public WhiteNameItem(int maxWidth, String thumbPath) {
            this.maxWidth = maxWidth;
            this.thumbPath = thumbPath;
        }

    }

}
