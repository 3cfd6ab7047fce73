package com.meltavex.photo.android.utils.img;

import android.graphics.Bitmap;

/**
 * The older bitmap loader (splash advertisement, list scroll state): loads the picture of an
 * HttpImageRequest and hands it to a TagResponse on the main thread.
 */
public abstract class ImageLoader {

    /** True while no list is being scrolled (set by ListViewScrollListener). */
    public static boolean sDebugMode = true;

    /**
     * ImageLoaderImpl answers a cache hit at once on the calling thread and everything else on the
     * main thread.
     */
    public abstract void loadImage(HttpImageRequest request, TagResponse response);

    /** While paused, queued loads wait. */
    public abstract void setPaused(boolean paused);

    public abstract void clearMemoryCache();

    public static class HttpImageRequest {
        public final String url;
        /** Whether the memory cache may answer and keep this picture. */
        public final boolean useCache;

        public HttpImageRequest(String url, boolean useCache) {
            this.url = url;
            this.useCache = useCache;
        }
    }

    public abstract static class TagResponse {
        /**
         * Handed back unchanged as onSuccess's second argument.
         */
        protected final Object tag;

        public TagResponse(Object tag) {
            this.tag = tag;
        }

        protected abstract void onSuccess(Bitmap bitmap, Object tag);

        public abstract void onFailed();
    }
}
