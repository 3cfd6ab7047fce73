package com.meltavex.photo.android.utils.img;

import android.os.Handler;
import android.os.Looper;

import com.meltavex.photo.android.utils.cache.memory.MemoryCacheAware;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** ImageLoader that downloads over HTTP on a small pool and keeps results in a memory cache. */
public class ImageLoaderImpl extends ImageLoader {

    private final MemoryCacheAware cache;
    /**
     * Two threads, so at most two downloads run at once; the rest wait in order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object pauseLock = new Object();
    private boolean paused;

    public ImageLoaderImpl(MemoryCacheAware cache) {
        this.cache = cache;
    }

    @Override
    public void loadImage(final HttpImageRequest request, final TagResponse response) {
        // The cache must hold BitmapCache values under URL keys. An entry with a null bitmap is
        // downloaded again.
        final ImageLoaderUtils.BitmapCache cached = request.useCache
                ? (ImageLoaderUtils.BitmapCache) cache.get(request.url) : null;
        if (cached != null && cached.bitmap != null) {
            response.onSuccess(cached.bitmap, response.tag);
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                // Waiting happens before the download, so a pause holds only loads that have not
                // started yet.
                waitWhilePaused();
                final ImageLoaderUtils.BitmapCache bc = download(request.url);
                // Only cacheable requests are stored, and only when the decode produced a bitmap.
                if (bc != null && bc.bitmap != null && request.useCache) {
                    cache.put(request.url, bc);
                }
                // Success and failure both reach the response on the main thread.
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (bc != null && bc.bitmap != null) {
                            response.onSuccess(bc.bitmap, response.tag);
                        } else {
                            response.onFailed();
                        }
                    }
                });
            }
        });
    }

    private void waitWhilePaused() {
        synchronized (pauseLock) {
            // while, not if: a woken thread checks the flag again, which covers spurious wakeups
            // and a quick re-pause.
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait, and the download then runs even while paused.
                    return;
                }
            }
        }
    }

    private static ImageLoaderUtils.BitmapCache download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status but 200 fails. That includes redirects HttpURLConnection does not
                // follow, such as http to https.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                try {
                    return ImageLoaderUtils.loadBitmapFromStream(in, null);
                } finally {
                    // The stream is closed before the connection is released by the outer finally.
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure gives null, and the response gets onFailed.
            return null;
        }
    }

    @Override
    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            // notifyAll wakes every waiting worker, and each checks the flag again under the lock.
            pauseLock.notifyAll();
        }
    }

    @Override
    public void clearMemoryCache() {
        cache.clear();
    }
}
