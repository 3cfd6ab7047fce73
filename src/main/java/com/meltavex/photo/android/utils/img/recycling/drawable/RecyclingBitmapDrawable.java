package com.meltavex.photo.android.utils.img.recycling.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.photo.android.utils.img.ImageLoaderUtils;
import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;
import com.meltavex.photo.android.utils.img.recycling.RecyclingUtils;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 可被回收的BitmapDrawable
 *
 */
public class RecyclingBitmapDrawable extends BitmapDrawable implements
		IRecyclingDrawable {

	private static boolean DEBUG = true;

	private int displayCount = 0;
	private int cacheCount = 0;
	private boolean hasBeenCached;
	private String uri;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		ImageLoaderUtils.CropType cropType = ImageLoaderUtils.CropType.CROP_NOTHING;
	}

	/**
	 * Recycles the bitmap, or hands it over for reuse, once nothing uses it any more.
	 */
	private synchronized void recycleIfUnused() {
		// All four conditions are needed: a drawable never cached is never recycled here, even
		// when its display count falls to zero.
		if (displayCount <= 0 && cacheCount <= 0 && hasBeenCached
				&& isBitmapValid()) {
			if (DEBUG)
				new StringBuilder("No longer being used or cached so recycling. ")
						.append(toString());
			// When reuse is possible, the bitmap goes into the shared pool instead of being
			// recycled, so a later decode can draw its memory from it.
			if (RecyclingUtils.canReuseBitmaps()) {
				// The pool is shared across loader threads, so adds lock on the set itself.
				synchronized (RecyclingImageLoader.reusableBitmaps) {
					RecyclingImageLoader.reusableBitmaps.add(new SoftReference<Bitmap>(getBitmap()));
				}
			}else{
				getBitmap().recycle();
			}
			
		}
	}

	private synchronized boolean isBitmapValid() {
		final Bitmap bitmap = getBitmap();
		return (bitmap != null && !bitmap.isRecycled());
	}

	/**
	 * Stores whether this drawable will be or has been cached.
	 *
	 * @param cached
	 *            true if the drawable is, or will be, cached
	 */
	public final void setCached(boolean cached) {
		// Counts change under the lock, but the recycle check runs after it is released and takes
		// the lock again.
		synchronized (this) {
			if (cached) {
				cacheCount++;
				hasBeenCached = true;
			} else {
				// This is not clamped, so extra false calls can drive the count below zero, and
				// the recycle check still treats that as unused.
				cacheCount--;
			}
		}
		recycleIfUnused();
	}

	/**
	 * Notify the drawable that the displayed state has changed. Internally a
	 * count is kept so that the drawable knows when it is no longer being
	 * displayed.
	 *
	 * @param displaying
	 *            Whether or not the drawable is currently being displayed.
	 */
	public final void setDisplaying(boolean displaying) {
		synchronized (this) {
			if (displaying) {
				displayCount++;
			} else {
				displayCount--;
			}
		}
		recycleIfUnused();
	}

	@Override
	public final void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public final String getUri() {
		return uri;
	}

	@Override
	public final Set getRecyclingSet() {
		// Each call returns a new one-element set holding only this drawable, so changing it has
		// no effect here.
		HashSet<RecyclingBitmapDrawable> set = new HashSet<RecyclingBitmapDrawable>();
		set.add(this);
		return set;
	}

	@Override
	public final boolean isValid() {
		return isBitmapValid();
	}
}
