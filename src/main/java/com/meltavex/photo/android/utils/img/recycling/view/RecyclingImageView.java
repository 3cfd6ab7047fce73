/*
 * ImageView that counts how many views hold each recycling drawable, so its bitmap can be recycled
 * or handed back for reuse once none do. setImageDrawable raises the count on the new drawable and
 * lowers it on the old one, walking into layer drawables and recycling sets. Detaching drops a
 * RecyclingBitmapDrawable so that its count falls.
 */
package com.meltavex.photo.android.utils.img.recycling.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.photo.android.utils.img.recycling.RecyclingImageLoader;
import com.meltavex.photo.android.utils.img.recycling.drawable.IRecyclingDrawable;
import com.meltavex.photo.android.utils.img.recycling.drawable.RecyclingBitmapDrawable;

import java.util.Iterator;
import java.util.Set;

public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Counts go through setCached: display true adds one holder and false removes one. Null and
	 * other drawable types are ignored.
	 */
	private static void updateDrawableUsage(Drawable drawable, boolean display) {
		if (drawable instanceof RecyclingBitmapDrawable) {
			// Keep track of whether the drawable is attached to one or more
			// views
			((RecyclingBitmapDrawable) drawable).setCached(display);
		} else if (drawable instanceof LayerDrawable) {
			// Recursively iterate over layer drawables
			LayerDrawable layerDrawable = (LayerDrawable) drawable;
			int layerCount = layerDrawable.getNumberOfLayers();
			for (int i = 0; i < layerCount; i++) {
				updateDrawableUsage(layerDrawable.getDrawable(i), display);
			}
		} else if (drawable instanceof IRecyclingDrawable) {
			// Update every drawable in the recycling set
			Set recyclingSet = ((IRecyclingDrawable) drawable)
					.getRecyclingSet();
			if (recyclingSet != null) {
				Iterator iterator = recyclingSet.iterator();
				while (iterator.hasNext()) {
					// Every element of the set must be a RecyclingBitmapDrawable, or the cast
					// throws.
					updateDrawableUsage(
							(RecyclingBitmapDrawable) iterator.next(), display);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// When the view is detached we remove the references to the drawable so
		// that it can be recycled
		if (getDrawable() instanceof RecyclingBitmapDrawable) {
			setImageDrawable(null);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Exceptions thrown while drawing are printed and swallowed instead of ending the app.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void setImageDrawable(Drawable drawable) {

		Drawable oldDrawable = getDrawable();
		super.setImageDrawable(drawable);
		// Adding before removing matters when the same drawable is set again: its count goes from
		// 1 to 2 and back to 1, never touching 0, so it is not recycled in between.
		updateDrawableUsage(drawable, true);
		updateDrawableUsage(oldDrawable, false);
	}

	@Override
	public void setImageResource(int resId) {
		// Does not call super; the resource is loaded synchronously through the loader.
		RecyclingImageLoader.loadLocalResSync(this, resId, null);
	}
}
