/*
 * Image view for choosing a wide crop of a picture. It draws through baseMatrix (the initial fit)
 * followed by suppMatrix (the user's zoom and pan), and the gesture and zoom classes change
 * suppMatrix directly. On the first global layout that has a drawable, it sizes the crop window
 * from the view width and scales the image up to cover it. After each change, centerImage pushes
 * the image back so the window stays covered. getCroppedBitmapWithLayout renders the view and cuts
 * out that window, whose vertical position depends on MovieCropRectImgActivity.topBarHeight.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class MovieClipImageView extends AutoAttachRecyclingImageView implements
		View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	private int cropHeight;
	private int cropWidth;
	/**
	 * maxScale, midScale and minScale bound suppMatrix's scale, so they are relative to the base
	 * fit, not to the raw image.
	 */
	float maxScale = 4;

	float midScale = 2;
	float minScale = 1;
	private final Matrix baseMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final Matrix drawMatrix = new Matrix();
	private MovieClipImageView$MultiGestureDetector gestureDetector;
	/**
	 * Scratch array reused by getScale on each call.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * Set once the base fit has been applied, so that later layouts keep the user's zoom and pan.
	 */
	private boolean initialized;

	/**
	 * Package-private so that the gesture detector and the zoom runnable can post transforms to
	 * it.
	 */
	final Matrix suppMatrix = new Matrix();

	public MovieClipImageView(Context context) {
		this(context, null);
	}

	public MovieClipImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MovieClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The MATRIX scale type is needed for setImageMatrix to control the drawing.
		super.setScaleType(ImageView.ScaleType.MATRIX);
		setOnTouchListener(this);
		this.gestureDetector = new MovieClipImageView$MultiGestureDetector(this, context);
	}

	/**
	 * Maps the drawable's intrinsic bounds through the matrix into the shared displayRect, which
	 * each call overwrites. Returns null when there is no drawable.
	 */
	private RectF getDisplayRect(Matrix matrix) {
		RectF rect = null;
		Drawable drawable = getDrawable();
		if (drawable != null) {
			this.displayRect.set(0.0f, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			matrix.mapRect(this.displayRect);
			rect = this.displayRect;
		}
		return rect;
	}

	/**
	 * Applies baseMatrix first, then suppMatrix. drawMatrix is reused, so the result changes on
	 * the next call.
	 */
	private Matrix getDrawMatrix() {
		this.drawMatrix.set(this.baseMatrix);
		this.drawMatrix.postConcat(this.suppMatrix);
		return this.drawMatrix;
	}

	/**
	 * Reads the x-scale entry of suppMatrix, which equals the zoom as long as no rotation or skew
	 * is applied.
	 */
	public final float getScale() {
		this.suppMatrix.getValues(this.matrixValues);
		return this.matrixValues[0];
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on attach and removed on detach, so layout callbacks only arrive while the
		// view is in a window.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		if (!this.initialized) {
			super.setScaleType(ImageView.ScaleType.MATRIX);
			Drawable drawable = getDrawable();
			if (drawable != null)
			{
				float viewWidth = getWidth();
				int drawableWidth = drawable.getIntrinsicWidth();
				int drawableHeight = drawable.getIntrinsicHeight();
				// The crop window spans the full view width, and its height is 9/16 of the width
				// minus 40dp. With a width of 1080 and 40dp = 120 px, that gives 607 - 120 = 487.
				cropWidth = (int) (viewWidth - 0.0F);
				cropHeight = cropWidth * 9 / 16 - Methods.dipToPx(40);
				// Compares aspect ratios in integers. For an 800x400 image and a 1080x487 window,
				// 1080*400/487 = 887 is not below 800, so the width branch applies: 800 < 1080
				// gives a scale of 1.35 and a 1080x540 image that covers the window. Images
				// already large enough keep the identity matrix.
				if (drawableWidth > cropWidth * drawableHeight / cropHeight) {
					if (drawableHeight < cropHeight) {
						this.baseMatrix.reset();
						float scale = (float) cropHeight / drawableHeight;
						this.baseMatrix.postScale(scale, scale);
					}
				} else {
					if (drawableWidth < cropWidth) {
						this.baseMatrix.reset();
						float scale = (float) cropWidth / drawableWidth;
						this.baseMatrix.postScale(scale, scale);
					}
				}

				this.baseMatrix.postTranslate(0.0F, 0.0F);
				// Clears any zoom or pan so that the first display shows only the base fit.
				if (this.suppMatrix != null) {
					this.suppMatrix.reset();
					setImageMatrix(getDrawMatrix());
				}
				this.initialized = true;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}

	// Moves the image so that it keeps covering the crop window
	public final void centerImage() {
		float left = 0.0F;
		RectF rect = getDisplayRect(getDrawMatrix());
		if (rect != null) {
			float viewWidth = getWidth();
			// emptyHeight is the shaded band above the window, half of (4/3 width - 9/16 width +
			// 40dp). For width 1080 and 40dp = 120 px: (1440 - 607.5 + 120) cast to 952, then / 2
			// = 476, the same as MovieClipRectView's cropTop.
			int emptyHeight = (int) (4.0F * viewWidth / 3.0F - 9.0F * viewWidth / 16.0F + Methods.dipToPx(40)) / 2;
			// The window's top edge is at topBarHeight + emptyHeight; if the image top lies below
			// it, panTop shifts the image up to that line.
			float panTop = rect.top > MovieCropRectImgActivity.topBarHeight + emptyHeight
					? MovieCropRectImgActivity.topBarHeight + emptyHeight - rect.top : 0.0F;
			// The bottom check wins: if the image bottom is above the window bottom, the image
			// moves down instead and panTop is dropped. The horizontal pair works the same way.
			float panT = rect.bottom < cropHeight + emptyHeight + MovieCropRectImgActivity.topBarHeight
					? cropHeight + emptyHeight + MovieCropRectImgActivity.topBarHeight - rect.bottom : panTop;
			float panLeft = rect.left > (viewWidth - cropWidth) / 2.0F ? (viewWidth - cropWidth) / 2.0F - rect.left : left;
			float panL = rect.right < (cropWidth + viewWidth) / 2.0F ? (cropWidth + viewWidth) / 2.0F - rect.right : panLeft;
			this.suppMatrix.postTranslate(panL, panT);
		}
		setImageMatrix(getDrawMatrix());
	}

	public final Bitmap getCroppedBitmapWithLayout() {
		// Renders the whole view, with its current matrix, into an ARGB_8888 bitmap the size of
		// the view.
		Bitmap src = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(src));

		// skip the top bar and the shaded area above the crop window
		Bitmap clipedBitmap = Bitmap.createBitmap(src, 0, (int) MovieCropRectImgActivity.topBarHeight
				+ (getWidth() * 4 / 3 - getWidth() * 9 / 16 + Methods.dipToPx(40)) / 2, cropWidth, cropHeight);
		// The result is cropWidth x cropHeight pixels. createBitmap throws
		// IllegalArgumentException if that window reaches past the rendered bitmap, for instance
		// when the view is shorter than the window's bottom edge.
		return clipedBitmap;
	}

	/**
	 * Moves the image down by half of (view height - image height). The shift is added to the
	 * current position, so the image ends up centred only if its top starts at 0.
	 */
	public final void centerVertically() {
		RectF rect = getDisplayRect(getDrawMatrix());
		if (rect != null) {
			this.suppMatrix.postTranslate(0.0F, (getHeight() - rect.height()) / 2.0F);
			setImageMatrix(getDrawMatrix());
		}
	}
}
