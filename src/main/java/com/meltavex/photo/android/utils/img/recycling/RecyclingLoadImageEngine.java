/*
 * Loads one image on a worker thread and hands the result to every view waiting for it. The
 * constructor takes a per-uri ReentrantLock from urlLocks, and it keeps a Handler only when built
 * on the main thread. run() blocks while the shared paused flag is set, then joins pendingEngines
 * under cacheKey plus request key, so a later engine with the same key only waits for the result.
 * The first engine decodes by uri scheme under the lock, caches the result, maps any error to a
 * FailType, and posts the outcome to each waiting engine whose view still carries its key.
 * viewUrls, filled by tagView, decides whether a view still wants a result.
 */
package com.meltavex.photo.android.utils.img.recycling;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.drawable.RecyclingBitmapDrawable;
import com.meltavex.photo.android.utils.img.recycling.view.RecyclingImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class RecyclingLoadImageEngine implements Runnable {
	/**
	 * Keyed by the view's hashCode, not the view itself; the stored string is compared with each
	 * engine's cacheKey in isViewReused.
	 */
	private static Map viewUrls = Collections.synchronizedMap(new HashMap());// ImageView：正在载入的URL对应表
	/**
	 * Engines built for the same uri string share one lock here, so their decodes in run() happen
	 * one at a time.
	 */
	private static Map urlLocks = new WeakHashMap();// URL：读取锁的弱引用映射
	private static AtomicBoolean paused = new AtomicBoolean(false);
	/**
	 * Values are the Set of engines waiting on one sameRequestCode; the first engine to arrive
	 * creates the set and delivers to all of its members.
	 */
	private static final Map pendingEngines = new WeakHashMap();// CacheKey：正等待这个缓存文件的LoadEngine
	final String cacheKey;
	final String uri;
	protected final RecyclingImageView imageView;
	protected final LoadOptions options;
	protected final ImageLoadingListener listener;
	private final ReentrantLock lock;
	/**
	 * Stays null when the engine is built off the main thread; runOnUiThread then runs callbacks
	 * inline on the calling thread.
	 */
	private Handler handler;

	public RecyclingLoadImageEngine(RecyclingImageView imageView, String uri, LoadOptions options,
			ImageLoadingListener listener, String cacheKey) {
		this.imageView = imageView;
		this.uri = uri;
		this.options = options;
		this.listener = listener;
		this.cacheKey = cacheKey;
		// Reuses the lock of an earlier engine for this uri if the map still holds one, otherwise
		// registers a new lock.
		ReentrantLock lock = (ReentrantLock) urlLocks.get(uri);
		if (lock == null) {
			lock = new ReentrantLock();
			urlLocks.put(uri, lock);
		}
		this.lock = lock;
		if (Methods.isMainThread()) {
			handler = new Handler();
		} else {
			handler = null;
		}
	}

	static void tagView(ImageView view, String url) {
		if (view != null) {
			viewUrls.put(view.hashCode(), url);
		}

	}

	/**
	 * Runs inline on the main thread or when no handler exists; otherwise posts to the handler
	 * made in the constructor.
	 */
	private void runOnUiThread(Runnable runnable) {
		if (runnable != null) {
			if (Methods.isMainThread() || handler==null) {
				runnable.run();
			} else {
				if (handler != null) {
					handler.post(runnable);
				}
			}
		}
	}

	static void untagView(ImageView view) {
		if (view != null) {
			viewUrls.remove(view.hashCode());
		}
	}

	/**
	 * Only sets the flag; engines already past waitWhilePaused keep running, and new ones block
	 * until resume().
	 */
	public static void pause() {
		paused.set(true);
	}

	public static void resume() {
		// Clearing the flag and notifying under the same monitor that waitWhilePaused waits on
		// wakes every blocked engine.
		synchronized (paused) {
			paused.set(false);
			paused.notifyAll();
		}
	}

	/**
	 * Returns true when the engine should stop: its thread was interrupted while paused, or its
	 * view now wants another key.
	 */
	private boolean waitWhilePaused() {
		synchronized (paused) {
			while (paused.get()) {
				try {
					paused.wait();
				} catch (InterruptedException e) {
					return true;
				}
			}
		}
		return isViewReused();
	}

	/**
	 * 判断`这个图片对应的需求`是否仍然有效
	 */
	final boolean isViewReused() {
		boolean isViewReused = false;
		if (this.imageView == null) {
			return isViewReused;
		}
		String currentCacheKey;
		RecyclingImageView view = this.imageView;
		if (view != null) {
			currentCacheKey = (String) viewUrls.get(view.hashCode());
		} else {
			currentCacheKey = null;
		}
		// 判断URL是否有效
		isViewReused = !cacheKey.equals(currentCacheKey);
		if (isViewReused) {
			// 已经无效，通知任务取消
			this.listener.onLoadingCancelled(uri, this.imageView, this.options);
		}
		return isViewReused;
	}

	@Override
	public void run() {
		if (waitWhilePaused()) {
			return;
		}
		// 相同Request的编号
		String sameRequestCode = cacheKey + "*" + options.getRequestKey();
		// 如果有相同的ImageLoadEngine,那么取消当前的ImageLoadEngine
		synchronized (pendingEngines) {
			Set set = (Set) pendingEngines.get(sameRequestCode);
			if (set != null) {
				// Another engine already owns this request and will deliver its result to this
				// one, so no decode happens here.
				set.add(this);
				return;
			} else {
				set = new HashSet();
				set.add(this);
				pendingEngines.put(sameRequestCode, set);
			}
		}
		// 加锁，确定只有一个在工作
		lock.lock();
		Drawable drawable = null;
		FailReason.FailType failType = FailReason.FailType.SUCCESS;
		Throwable throwable = null;
		try {
			switch (RecyclingUtils.Scheme.fromUri(this.uri)) {
			case HTTP:
			case HTTPS:
				drawable = RecyclingUtils
						.downloadDrawable(uri, options, handler, this.listener);
				break;
			case FILE:
				drawable = RecyclingUtils.loadFileDrawable(Uri.decode(uri),
						options);
				break;
			case CONTENT:
				// Contact uris are opened with openContactPhotoStream instead of the general
				// content stream.
				if (uri.startsWith("content://com.android.contacts/contacts")) {
					InputStream is = RecyclingUtils.openContactPhotoStream(uri);
					drawable = RecyclingUtils.decodeStream(uri, is,
							options);
					break;
				}
				InputStream is = RecyclingUtils.openContentStream(uri);
				drawable = RecyclingUtils.decodeStream(uri, is,
						options);
				break;
			case ASSETS:
				is = RecyclingUtils.openAssetStream(uri);
				drawable = RecyclingUtils.decodeStream(uri, is,
						options);
				break;
			case DRAWABLE:
				drawable = RecyclingUtils.loadDrawableResource(uri,
						options);
				break;
			case UNKNOWN:
			default:
				throw new UnsupportedOperationException(String.format(
						MSG_UNSUPPORTED_SCHEME, uri));
			}

			// Only RecyclingBitmapDrawable results are put in the memory cache, and that put goes
			// through runOnUiThread.
			if (drawable != null && drawable instanceof RecyclingBitmapDrawable) {
			final RecyclingBitmapDrawable temp = (RecyclingBitmapDrawable) drawable;
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						RecyclingImageLoader.putMemoryCache(cacheKey, temp);
					}});
			}
		} catch (RecyclingUtils.ImageLoadException e) {
			throwable = e;
			if (e.type == RecyclingUtils.ImageLoadException.TYPE_NETWORK_DENIED) {
				e.printStackTrace();
				failType = FailReason.FailType.NETWORK_DENIED;
			} else if (e.type == RecyclingUtils.ImageLoadException.TYPE_DOWNLOAD_NOT_ALLOWED) {
				failType = FailReason.FailType.DONOT_ALLOW_DOWNLOAD;
			} else {
				e.printStackTrace();
				failType = FailReason.FailType.UNKNOWN;
			}
		} catch (FileNotFoundException e) {
			throwable = e;
			e.printStackTrace();
			failType = FailReason.FailType.UNKNOWN;
		} catch (IOException e) {
			throwable = e;
			e.printStackTrace();
			if (FailReason.isDiskFullError(e)) {
				failType = FailReason.FailType.DISK_NO_SPACE;
			} else {
				failType = FailReason.FailType.IO_ERROR;
			}

		} catch (OutOfMemoryError e) {
			throwable = e;
			e.printStackTrace();
			failType = FailReason.FailType.OUT_OF_MEMORY;
		} catch (UnsupportedOperationException e) {
			throwable = e;
			e.printStackTrace();
			failType = FailReason.FailType.UNKNOWN;
		} catch (Throwable e) {
			throwable = e;
			e.printStackTrace();
			failType = FailReason.FailType.UNKNOWN;
		} finally {
			// Released in finally so a failed decode never leaves the uri locked for later
			// engines.
			lock.unlock();
		}

		// A successful load that produced nothing becomes a failure only when failOnNullDrawable
		// is set; otherwise null is delivered as success.
		if (failType == FailReason.FailType.SUCCESS && drawable == null) {
			if (options.failOnNullDrawable) {
				failType = FailReason.FailType.UNKNOWN;
			}
		}

		synchronized (pendingEngines) {
			Set engines = (Set) pendingEngines.get(sameRequestCode);
			Iterator iter = engines.iterator();
			while (iter.hasNext()) {
				RecyclingLoadImageEngine engine = (RecyclingLoadImageEngine) iter
						.next();
				// Thread.interrupted() clears the flag as it reads it, so an interrupt seen here
				// skips only the engine being checked. Each engine posts through its own handler.
				if (engine.isViewReused() || Thread.interrupted()) {
					continue;
				}
				if (failType != FailReason.FailType.SUCCESS) {
					if (!Thread.interrupted()) {
						engine.runOnUiThread(new RecyclingLoadImageEngine.DisplayResponseImageFailRunnable(
								engine, failType, throwable));
					}
				} else if (!Thread.interrupted()) {
					engine.runOnUiThread(new RecyclingLoadImageEngine.DisplayResponseImageRunnable(
							engine, drawable));
				}
			}
			// Removing the key lets the next engine with the same sameRequestCode start a fresh
			// load.
			pendingEngines.remove(sameRequestCode);
		}
	}

	private static final String MSG_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. You "
			+ "should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))";

	/**
	 * 在UI主线程通知Listener任务完成
	 */
	static final class DisplayResponseImageFailRunnable implements Runnable {
		private RecyclingLoadImageEngine engine;
		private FailReason.FailType failType;
		private Throwable exception;

		DisplayResponseImageFailRunnable(RecyclingLoadImageEngine engine,
				FailReason.FailType failType, Throwable exception) {
			this.engine = engine;
			this.failType = failType;
			this.exception = exception;
		}

		@Override
		public final void run() {
			// Rechecked when the runnable runs, because the view may have been retagged after
			// posting; untagging then makes later engines for this view see it as reused.
			if (!engine.isViewReused()) {
				untagView(engine.imageView);
				engine.listener.onLoadingFailed(engine.uri, engine.imageView,
						engine.options, new FailReason(failType, exception));
			}
		}
	}

	/**
	 * 在UI主线程通知Listener任务完成
	 */
	final static class DisplayResponseImageRunnable implements Runnable {

		private RecyclingLoadImageEngine engine;
		private Drawable drawable;

		DisplayResponseImageRunnable(RecyclingLoadImageEngine engine,
				Drawable drawable) {
			this.engine = engine;
			this.drawable = drawable;
		}

		@Override
		public final void run() {
			// Same recheck as the failure path; the view is untagged before onLoadingComplete,
			// which gets displayImmediately from the engine's options.
			if (!engine.isViewReused()) {
				untagView(engine.imageView);
				engine.listener.onLoadingComplete(engine.uri, engine.imageView,
						engine.options, drawable, engine.options.displayImmediately);

			}
		}
	}

}
