/*
 * Image view that remembers its last load request and replays it after being detached and
 * reattached. loadImage records the URI, options and listener, cancels any pending task and starts
 * a new one through RecyclingImageLoader. onDetachedFromWindow cancels the pending task and raises
 * reloadOnAttach. onAttachedToWindow then reloads the remembered URI, or else the multi-image
 * URIs, or else the last resource passed to setImageResource.
 */
package com.meltavex.photo.android.utils.img.recycling.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.img.recycling.ImageLoadingListener;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;
import com.meltavex.photo.android.utils.img.recycling.RecyclingMultiImageLoader;

import java.util.concurrent.Future;

public class AutoAttachRecyclingImageView extends RecyclingImageView {

	private String imageUri;
	private boolean reloadOnAttach = false;
	private String[] multiImageUris;
	private LoadOptions loadOptions;

	private Future loadingTask;
	private ImageLoadingListener loadingListener;

	public AutoAttachRecyclingImageView(Context context) {
		super(context);
	}

	public AutoAttachRecyclingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoAttachRecyclingImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.AutoRecyclingImageView, defStyle, 0);
		// Index 0 of the AutoRecyclingImageView attributes; the default 0 means no image was
		// given, so nothing is set.
		int resId = typedArray.getResourceId(0, 0/* 0是默认的id值 */);
		if (resId > 0) {
			setImageResource(resId);
		}
		typedArray.recycle();
	}

	public final Future loadImage(String imageUri, LoadOptions loadOptions,
			ImageLoadingListener imageLoadingListener) {
		reloadOnAttach = false;
		this.imageUri = imageUri;
		multiImageUris = null;
		this.loadOptions = loadOptions;
		this.loadingListener = imageLoadingListener;
		// cancel(false) does not interrupt a load that is already running, but it keeps a queued
		// one from starting.
		if (null != loadingTask) {
			loadingTask.cancel(false);
			loadingTask = null;
		}
		loadingTask = RecyclingImageLoader.loadImage(this, imageUri, loadOptions,
				loadingListener);
		return loadingTask;
	}

	public final void setImageUri(String uri) {
		loadImage(uri, null, null);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only true after a detach, so the first attach after loadImage does not load a second
		// time.
		if (reloadOnAttach) {
			if (loadingTask != null) {
				loadingTask.cancel(false);
				loadingTask = null;
			}
			if (!TextUtils.isEmpty(imageUri)) {
				loadingTask = loadImage(imageUri, loadOptions, loadingListener);
			} else if (null != multiImageUris) {
				reloadOnAttach = false;
				imageUri = null;
				if (loadingTask != null) {
					loadingTask.cancel(false);
					loadingTask = null;
				}
				RecyclingMultiImageLoader.load(this, multiImageUris,
						loadOptions, loadingListener);
				loadingTask = null;
			} else if (placeholderResId > 0) {
				setImageResource(placeholderResId);
			}
			reloadOnAttach = false;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		reloadOnAttach = true;
		if (loadingTask != null) {
			loadingTask.cancel(false);
			loadingTask = null;
		}
	}

	/**
	 * Last resource id passed to setImageResource, used as the fallback on reattach; 0 means none.
	 */
	int placeholderResId = 0;

	@Override
	public void setImageResource(int resId) {
		this.placeholderResId = resId;
		super.setImageResource(resId);
	}
}
