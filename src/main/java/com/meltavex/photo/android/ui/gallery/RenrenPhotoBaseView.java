/*
 * Recycling image view whose zoom, scale type and long-click handling go through a
 * PhotoViewAttacher created in the constructor. The view itself stays in MATRIX scale type while
 * the attacher tracks the requested type. Each image setter tells the attacher to update, and
 * detaching from the window cleans the attacher up.
 */
package com.meltavex.photo.android.ui.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class RenrenPhotoBaseView extends AutoAttachRecyclingImageView implements IPhotoView {

	private final PhotoViewAttacher attacher;

	/**
	 * Holds a scale type requested before the attacher exists, that is, during the superclass
	 * constructor. The field has no initializer, so a value stored then survives the field
	 * initialization that follows super().
	 */
	private ScaleType pendingScaleType;

	public RenrenPhotoBaseView(Context context) {
		this(context, null);
	}

	public RenrenPhotoBaseView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public RenrenPhotoBaseView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// Calls the parent setter directly so the view uses MATRIX; the override below would
		// instead send the type to the attacher.
		super.setScaleType(ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);

		if (null != pendingScaleType) {
			setScaleType(pendingScaleType);
			pendingScaleType = null;
		} else {
			setScaleType(ScaleType.CENTER_INSIDE);
		}
		if (Methods.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
	public final float scaleByFactor(float scaleFactor) {
	    return attacher.scaleByFactor(scaleFactor);
	}
	
	public final float scaleToFactor(float scaleFactor) {
	    return attacher.scaleToFactor(scaleFactor);
	}
	
	public void setOnPhotoTouchMoveListener(PhotoViewAttacher.OnPhotoTouchMoveListener listener){
		attacher.setOnPhotoTouchMoveListener(listener);
	}

	@Override
	public ScaleType getScaleType() {
		return attacher.getScaleType();
	}

	@Override
	public void onDetachedFromWindow() {
		// The attacher is cleaned up before the superclass handles the detach.
		attacher.cleanup();
		super.onDetachedFromWindow();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造期间attacher尚未创建,所以判断一下attacher是否为空
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// 同上
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		// 同上
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener dialog) {
		// Long-click listeners are registered on the attacher, not on the view.
		attacher.setOnLongClickListener(dialog);
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (null != attacher) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}

}
