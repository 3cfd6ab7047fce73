/*
 * Loads images for RecyclingImageView through a process-wide LRU memory cache and two background
 * pools, reporting to an ImageLoadingListener. loadImage exits early, in order: off the main
 * thread when mainThreadOnly is set, on an empty uri, or when the view already shows a valid
 * drawable for the uri. It also exits when the cache holds a valid drawable for the uri and
 * options, and for synchronous drawable resources on a view. Otherwise it tags the view with the
 * cache key and hands a RecyclingLoadImageEngine to a pool, or runs it inline. The cache lives on
 * a lazily built singleton; drawables are marked displaying when put and not displaying when
 * removed.
 */
package com.meltavex.photo.android.utils.img.recycling;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.meltavex.newnet.deque.LinkedBlockingDeque;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.photo.android.utils.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *
 * @description 加载可回收的图片并绑定到 <B>RecyclingImageView</B>.
 * loadImage 和loadLocalResSync 是该类提供的核心方法.
 * <p/>
 * 1.loadImage 是通用的方法,根据Uri 决定是从本地/网络.
 * 2.loadLocalResSync 是同步将 drawable 的资源路径解析成Drawable,绑定RecyclingImageView中设置Drawable.
 */
public class RecyclingImageLoader {
    /**
     * 最小的listener，空壳
     */
    public static final ImageLoadingListener EMPTY_LISTENER = new BaseImageLoadingListener();

    public static final HashSet pendingUris = new HashSet();

    /** Bitmaps no longer shown or cached, handed to later decodes to draw their memory from. */
    public static final Set<SoftReference<Bitmap>> reusableBitmaps = new HashSet<SoftReference<Bitmap>>();

    /**
     * Holder class: the JVM initializes it, creating the loader and its memory cache, on the first
     * access to INSTANCE, and class initialization is thread-safe.
     */
    private static class SingletonCreator {
        static final RecyclingImageLoader INSTANCE = new RecyclingImageLoader();
    }

    /** 线程池最多同时运行的任务数 */
    private static final int WORK_POOL_SIZE = 3;
    private static final int MILLISECONDS_IN_ONE_MINUTE = 60 * 1000;
    /** 空闲线程存活时间1分钟 */
    private static final long KEEP_ALIVE_MILLISEC = 1 * MILLISECONDS_IN_ONE_MINUTE;

    /**
     * 线程池.降低线程优先级.超时时间1分钟
     */
    private static ExecutorService executor = new ThreadPoolExecutor(
            WORK_POOL_SIZE, /* 核心线程数*/
            WORK_POOL_SIZE, /* 最大线程数*/
            KEEP_ALIVE_MILLISEC,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque(),
            new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    // 降低优先级,低于默认的5
                    thread.setPriority(4);
                    return thread;
                }
            },
            new ThreadPoolExecutor.DiscardOldestPolicy() {
                @Override
                public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    super.rejectedExecution(r, e);
                    new StringBuilder().append("ImageLoader.executor rejectedExecution(), e:")
                        .append(e).toString();
                }
            }
                          );
    /**
     * 线程池.降低线程优先级.超时时间100毫秒
     */
    private static ExecutorService prepareExecutor = new ThreadPoolExecutor(
            1,
            1, 100L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    // 降低优先级
                    thread.setPriority(4);
                    return thread;
                }
            },
            new ThreadPoolExecutor.DiscardOldestPolicy() {
                @Override
                public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    super.rejectedExecution(r, e);
                    new StringBuilder().append("ImageLoader.prePareExecutor rejectedExecution(), e:")
                        .append(e).toString();
                }
            });

    /* 按0.25的比例计算内存缓存大小*/
    LruCache<String, RecyclingBitmapDrawable> memoryCache = new LruCache<String, RecyclingBitmapDrawable>(
        RecyclingUtils.calcCacheSize(0.25F)) {
        @Override
        protected int sizeOf(String key, RecyclingBitmapDrawable value) {
            // If getBitmapSize reports 480000 bytes, the entry weighs 468. Anything under 1024
            // bytes divides to 0 and is counted as 1, so every entry takes room.
            int size = RecyclingUtils.getBitmapSize(value) / 1024;
            new StringBuilder().append("bitmapSize=").append(size).append("  ,mMemoryCache Size=")
                    .append(memoryCache.size()).toString();
            return size == 0 ? 1 : size;
        }

        // LruCache calls this on eviction, remove, evictAll and a put that replaces a key, so a
        // drawable leaving the cache by any of these is marked not displaying.
        @Override
        protected void entryRemoved(boolean evicted, String key, RecyclingBitmapDrawable oldValue,
                                    RecyclingBitmapDrawable newValue) {
            // 移出缓存时标记为不再显示
            oldValue.setDisplaying(false);
        }
    };

    /** 禁止外界创建 RecyclingImageLoader */
    private RecyclingImageLoader() {}

    /**
     * Returns the pool's Future only for asynchronous loads that reach the engine; every early
     * exit and every synchronous run returns null. Callbacks go to the given listener, or to
     * EMPTY_LISTENER when none is given.
     */
    public static Future loadImage(final RecyclingImageView view, String uri,
                                   LoadOptions options, ImageLoadingListener listener) {
        new StringBuilder().append("RecyclingImageLoader.loadImage(), uri:").append(uri).toString();

        if (options == null) {
            options = LoadOptions.create();
        }

        if (listener == null) {
            listener = EMPTY_LISTENER;
        }

        // Because mainThreadOnly defaults to true, a call off the main thread returns null before
        // any callback or tagging.
        if (options.mainThreadOnly && !Methods.isMainThread()) {
            return null;
        }

        // 回调开始.
        listener.onLoadingStarted(uri, view, options);

        // 先清空view的标记
        RecyclingLoadImageEngine.tagView(view, "");

        // 回调失败.
        if (TextUtils.isEmpty(uri)) {
            RecyclingLoadImageEngine.untagView(view);
            // failReason is null here, which FailReason.getErrorMessage maps to the generic
            // message.
            listener.onLoadingFailed(uri, view, options, null);
            return null;
        }

        // view 已经显示该uri的有效Drawable时不再重新加载
        if (view != null && !needsReload(view, uri)) {
            new StringBuilder().append("not need reload, uri:").append(uri).toString();
            // 回调显示.
            listener.onLoadingComplete(uri, view, options, view.getDrawable(), true);
            return null;
        }

        // 根据uri和选项生成内存缓存key,获取内存中缓存.
        String memoryCacheKey = RecyclingUtils.buildCacheKey(uri, options);
        RecyclingBitmapDrawable bmd = getValidCached(memoryCacheKey);
        if (bmd != null) {
            // 回调显示.
            listener.onLoadingComplete(uri, view, options, bmd, true);
            return null;
        }

        // 同步加载方式
        RecyclingUtils.Scheme scheme = RecyclingUtils.Scheme.fromUri(uri);
        // Only the drawable scheme with a view returns here. Other synchronous uris fall through
        // and run the engine on the current thread.
        if (options.synchronous && RecyclingUtils.Scheme.DRAWABLE == scheme && view != null) {
            // The view still carries the empty tag set above, since this path never tags it with
            // the cache key.
            loadLocalResSync(view, RecyclingUtils.getResourceId(RecyclingUtils.Scheme.DRAWABLE.unwrap(uri)),
                             options);
            // 回调显示.
            listener.onLoadingComplete(uri, view, options, view.getDrawable(), true);
            return null;
        }

        // 绑定默认占位符.
        if (view != null && options.placeholderResId > 0) {
            // Set before the task is queued, so the view shows the placeholder while loading; zero
            // or negative ids keep the current image.
            view.setImageResource(options.placeholderResId);
        }

        // 用缓存key标记view
        RecyclingLoadImageEngine.tagView(view, memoryCacheKey);

        // displayTask 在对应的线程池中运行,异步回调.
        RecyclingLoadImageEngine displayTask = new RecyclingLoadImageEngine(view, uri, options, listener, memoryCacheKey);
        // 同步加载方式,在当前线程直接执行.
        if (options.synchronous) {
            // Runs the engine on the calling thread, which under the default mainThreadOnly is the
            // main thread; the view already carries the cache-key tag at this point.
            displayTask.run();
            return null;
        }

        // 有view时使用executor,否则使用prepareExecutor.
        if (view != null) {
            return executor.submit(displayTask);
        } else {
            return prepareExecutor.submit(displayTask);
        }
    }

    /**
     * 同步将资源id对应的 Drawable 直接绑定view,不回调listener.
     * 与 {@link RecyclingImageLoader#loadImage(RecyclingImageView, String, LoadOptions, ImageLoadingListener)} 不同.
     *
     * @param resId 资源 id
     */
    public static void loadLocalResSync(RecyclingImageView iv, int resId, LoadOptions options) {
        new StringBuilder().append("RecyclingImageLoader.loadLocalResSync(), resId:").append(resId).toString();
        // A zero or negative id returns without touching the view or the cache.
        if (resId <= 0) {
            return;
        }
        Methods.isMainThread();

        // The uri is built from the resource name so needsReload can compare it with the uri
        // stored on the view's drawable.
        String uri = RecyclingUtils.Scheme.DRAWABLE.wrap(RecyclingUtils.getResourceName(resId));
        // iv must be non-null, because needsReload reads its drawable.
        if (!needsReload(iv, uri)) {
            return;
        }

        if (options == null) {
            options = LoadOptions.create();
        }

        String key = RecyclingUtils.buildCacheKey(uri, options);
        // 复用内存中的Drawable，保证多个view绑定同一个drawable
        Drawable drawable = getValidCached(key);
        if (drawable == null) {
            drawable = RecyclingUtils.decodeDrawable(iv.getContext(), uri, options);
            // Only RecyclingBitmapDrawable results are cached; other drawable types are shown but
            // decoded again on the next call.
            if (drawable instanceof RecyclingBitmapDrawable) {
                putMemoryCache(key, (RecyclingBitmapDrawable) drawable);
            }
        }

        // Failure handling matches BaseImageLoadingListener.onLoadingFailed: a positive errorResId
        // shows that resource, zero clears, and a negative value leaves the view as it is.
        if (drawable != null) {
            iv.setImageDrawable(drawable);
        } else if (options.errorResId > 0) {
            iv.setImageResource(options.errorResId);
        } else if (options.errorResId == 0) {
            iv.setImageBitmap(null);
        }
    }

    /** @param key {@linkplain RecyclingUtils#buildCacheKey} */
    public static void putMemoryCache(String key, RecyclingBitmapDrawable drawable) {
        // A null drawable is ignored, so nothing is cached for it.
        if (SingletonCreator.INSTANCE.memoryCache == null || drawable == null) {
            return;
        }
        // 放入缓存前标记为显示中
        drawable.setDisplaying(true);
        // A put under an existing key removes the old value through entryRemoved, marking it not
        // displaying.
        SingletonCreator.INSTANCE.memoryCache.put(key, drawable);
    }

    /**
     * True when the view has no drawable, a drawable that is not an IRecyclingDrawable, an invalid
     * one, or one for another uri. view and uri must both be non-null, since the view's drawable
     * is read and equals is called on uri.
     */
    private static boolean needsReload(RecyclingImageView view, String uri) {
        Drawable oldDrawable = view.getDrawable();
        return oldDrawable == null || !(oldDrawable instanceof IRecyclingDrawable) || !((IRecyclingDrawable) oldDrawable).isValid()
               || !uri.equals(((IRecyclingDrawable) oldDrawable).getUri());
    }

    /**
     * An invalid entry returns null but stays in the cache until it is evicted or removed; an
     * empty key also returns null.
     */
    public static RecyclingBitmapDrawable getValidCached(String key) {
        RecyclingBitmapDrawable drawable = null;
        if (!TextUtils.isEmpty(key)) {
            drawable = SingletonCreator.INSTANCE.memoryCache.get(key);
            if (drawable != null && !drawable.isValid()) {
                return null;
            }
        }
        return drawable;
    }

    /**
     * Clearing the uri first makes any view still holding this drawable fail the uri match in
     * needsReload, so its next load reloads.
     */
    public static void removeMemoryCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            // 清空缓存中Drawable的uri,使其失效
            RecyclingBitmapDrawable cached = SingletonCreator.INSTANCE.memoryCache.get(key);
            if (cached != null) {
                cached.setUri("");
            }
            SingletonCreator.INSTANCE.memoryCache.remove(key);
        }
    }

    /**
     * Unlike getValidCached, returns the entry without checking isValid.
     */
    public static RecyclingBitmapDrawable getCached(String key) {
        return !TextUtils.isEmpty(key) ? SingletonCreator.INSTANCE.memoryCache.get(key) : null;
    }

    public static void clearMemoryCache() {
        // evictAll runs entryRemoved for every entry, so all cached drawables are marked not
        // displaying as the cache empties.
        SingletonCreator.INSTANCE.memoryCache.evictAll();
        /* 清空缓存后主动触发GC*/
        System.gc();
    }
}
