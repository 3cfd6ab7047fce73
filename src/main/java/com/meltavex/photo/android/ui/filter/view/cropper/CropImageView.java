/*
 * Hosts an ImageView and a CropOverlayView inflated from view_crop_image, and keeps the bitmap
 * being cropped. onMeasure sizes the view to fit the bitmap scaled down with its aspect ratio
 * kept, and hands the overlay the rectangle the bitmap fills. onLayout then applies that measured
 * size as layout params. Rotating and flipping replace the bitmap and reset the crop window
 * through setImageBitmap, and the running rotation is saved and replayed across instance state.
 * getCroppedImage maps the crop window edges from view coordinates back to bitmap pixels.
 */
package com.meltavex.photo.android.ui.filter.view.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.filter.view.cropper.cropwindow.CropOverlayView;
import com.meltavex.photo.android.ui.filter.view.cropper.cropwindow.edge.Edge;
import com.meltavex.photo.android.ui.filter.view.cropper.util.ImageViewUtil;

/**
 * Custom view that provides cropping capabilities to an image.
 */
public class CropImageView extends FrameLayout {

	/**
	 * Given to the overlay whenever there is no bitmap, so it has no image area to crop in.
	 */
	private static final Rect emptyRect = new Rect();

	/**
	 * Sum of rotations applied, kept between -359 and 359 by the modulo in rotateImage.
	 */
	private int degreesRotated = 0;
	private int guidelines = 1;
	private boolean fixAspectRatio = false;
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;
	private int imageResource = 0;

	private ImageView imageView;
	private CropOverlayView overlayView;
	private Bitmap bitmap;

	/**
	 * Size chosen by the last onMeasure that had a bitmap; zero until then, which keeps onLayout
	 * from touching the layout params.
	 */
	private int layoutWidth;
	private int mLayoutHeight;

	public CropImageView(Context context) {
		super(context);
		setWillNotDraw(false);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor no attributes are read and nothing is inflated.
		if (!isInEditMode()) {

			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.CropImageView, 0, 0);
			try {
				guidelines = ta
						.getInteger(R.styleable.CropImageView_guidelines, 1);
				fixAspectRatio = ta.getBoolean(
						R.styleable.CropImageView_fixAspectRatio, false);
				aspectRatioX = ta.getInteger(
						R.styleable.CropImageView_aspectRatioX, 1);
				aspectRatioY = ta.getInteger(
						R.styleable.CropImageView_aspectRatioY, 1);
				imageResource = ta.getResourceId(
						R.styleable.CropImageView_imageResource, 0);
			} finally {
				ta.recycle();
			}

			// Runs after the attributes are read because init decodes imageResource and passes the
			// crop settings to the overlay.
			init(context);
		}
	}

	private void init(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true the inflater returns this view, so the lookups below search the
		// inflated children.
		View v = inflater.inflate(R.layout.view_crop_image, this, true);
		imageView = (ImageView) v.findViewById(R.id.imageView);
		// This decode runs before overlayView is assigned, which is why setImageBitmap checks the
		// overlay for null.
		if (imageResource != 0) {
			setImageBitmap(BitmapFactory.decodeResource(getResources(),
					imageResource));
		}

		overlayView = (CropOverlayView) v.findViewById(R.id.overlay);
		overlayView.setInitialAttributeValues(guidelines, fixAspectRatio, aspectRatioX, aspectRatioY);
	}

	/**
	 * Example with size 500 and desired 300: EXACTLY gives 500, AT_MOST gives 300, and UNSPECIFIED
	 * or any other mode gives 300.
	 */
	private static int resolveDimension(int mode, int size, int desiredSize) {
		int dimension;
		switch (mode) {
		case MeasureSpec.EXACTLY:
			dimension = size;
			break;
		case MeasureSpec.AT_MOST:
			dimension = Math.min(desiredSize, size);
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			dimension = desiredSize;
			break;
		}
		return dimension;
	}

	/**
	 * The field is kept so toggleLock can invert the current state.
	 */
	public final void setFixAspectRatio(boolean fixAspectRatio) {
		this.fixAspectRatio = fixAspectRatio;
		overlayView.setFixedAspectRatio(fixAspectRatio);
	}

	/** Switches between a crop window held to the aspect ratio and a free one. */
	public final void toggleLock() {
		setFixAspectRatio(!fixAspectRatio);
	}

	public final void setAspectRatio(int x, int y) {
		aspectRatioX = x;
		overlayView.setAspectRatioX(aspectRatioX);
		aspectRatioY = y;
		overlayView.setAspectRatioY(aspectRatioY);
	}

	public final void setGuidelines(int guidelines) {
		overlayView.setGuidelines(guidelines);
	}

	/**
	 * Needs a bitmap set first. Example: 270 then 180 give 450 % 360 = 90; negative sums keep
	 * their sign, so -90 stays -90.
	 */
	public final void rotateImage(int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		setImageBitmap(bitmap);
		degreesRotated += degrees;
		degreesRotated = degreesRotated % 360;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Sets the layout params to the size measured for the bitmap.
		if (layoutWidth > 0 && mLayoutHeight > 0) {
			ViewGroup.LayoutParams origParams = this.getLayoutParams();
			origParams.width = layoutWidth;
			origParams.height = mLayoutHeight;
			setLayoutParams(origParams);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (bitmap != null) {
			// Children are measured with the incoming specs before this view picks its own size.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);

			// A zero height spec falls back to the bitmap height.
			if (heightSize == 0)
				heightSize = bitmap.getHeight();

			// A ratio stays infinite when the bitmap already fits that dimension, so only
			// dimensions that are too small are scaled.
			double widthRatio = Double.POSITIVE_INFINITY;
			double heightRatio = Double.POSITIVE_INFINITY;

			if (widthSize < bitmap.getWidth())
				widthRatio = (double) widthSize / bitmap.getWidth();
			if (heightSize < bitmap.getHeight())
				heightRatio = (double) heightSize / bitmap.getHeight();

			int desiredWidth;
			int desiredHeight;

			// Checks if either width or height needs to be fixed
			if (widthRatio != Double.POSITIVE_INFINITY
					|| heightRatio != Double.POSITIVE_INFINITY) {
				// Scale by the tighter of the two ratios
				if (widthRatio <= heightRatio) {
					// Example: bitmap 800x600, width 400 AT_MOST, height 0 UNSPECIFIED: heightSize
					// becomes 600, widthRatio is 0.5 and heightRatio stays infinite, so the
					// desired size is 400x300 and resolveDimension keeps 400x300.
					desiredWidth = widthSize;

					// Maintain aspect ratio
					desiredHeight = (int) (widthRatio * bitmap.getHeight());
				} else {
					desiredHeight = heightSize;

					// Maintain aspect ratio
					desiredWidth = (int) (heightRatio * bitmap.getWidth());
				}
			} else {
				// Otherwise no need to fix either width or height
				desiredWidth = bitmap.getWidth();
				desiredHeight = bitmap.getHeight();
			}

			// Allow the parent to reduce the size of our view.
			widthSize = resolveDimension(widthMode, widthSize, desiredWidth);
			heightSize = resolveDimension(heightMode, heightSize,
					desiredHeight);

			layoutWidth = widthSize;
			mLayoutHeight = heightSize;

			// The overlay is told where the bitmap sits inside the final size, so the crop window
			// stays within the image.
			final Rect imageRect = ImageViewUtil.getBitmapRectForSize(bitmap.getWidth(), bitmap.getHeight(), layoutWidth,
					mLayoutHeight);
			overlayView.setBitmapRect(imageRect);

			setMeasuredDimension(layoutWidth, mLayoutHeight);
		} else {
			// Without a bitmap the view takes the spec sizes and the overlay gets an empty rect.
			overlayView.setBitmapRect(emptyRect);

			setMeasuredDimension(widthSize, heightSize);
		}

	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;

			// Rotation is replayed only when a bitmap is already set; otherwise the saved degrees
			// are dropped.
			if (bitmap != null) {
				degreesRotated = bundle.getInt("DEGREES_ROTATED");
				// rotateImage adds to degreesRotated, so the saved value is put back after it;
				// with 90 saved the count would otherwise become 180.
				int tempDegrees = degreesRotated;
				rotateImage(degreesRotated);
				degreesRotated = tempDegrees;
			}
			super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();

		// The superclass state is nested under instanceState, the key read back in
		// onRestoreInstanceState.
		Parcelable instanceState = super.onSaveInstanceState();
		bundle.putParcelable("instanceState", instanceState);
		bundle.putInt("DEGREES_ROTATED", degreesRotated);
		return bundle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		if (bitmap != null) {
			// Recomputes the image rect for this view's new size; the overlay gets an empty rect
			// when there is no bitmap.
			final Rect imageRect = ImageViewUtil.getBitmapRect(bitmap, this);
			overlayView.setBitmapRect(imageRect);
		} else {
			overlayView.setBitmapRect(emptyRect);
		}
	}

	public final Bitmap getCroppedImage() {

		// Needs a bitmap. Example: an 800x600 bitmap shown in a 400x300 rect at left 0, top 50
		// gives scale 2 on both axes; a crop window with left 100, top 110 and size 200x100
		// becomes x 200, y 120 and size 400x200 in the bitmap.
		Rect displayedImageRect = ImageViewUtil.getBitmapRect(bitmap, imageView);

		// Get the scale factor between the actual Bitmap dimensions and the
		// displayed dimensions for width.
		float actualImageWidth = bitmap.getWidth();
		float displayedImageWidth = displayedImageRect.width();
		float scaleFactorWidth = actualImageWidth / displayedImageWidth;

		// Get the scale factor between the actual Bitmap dimensions and the
		// displayed dimensions for height.
		float actualImageHeight = bitmap.getHeight();
		float displayedImageHeight = displayedImageRect.height();
		float scaleFactorHeight = actualImageHeight / displayedImageHeight;

		// Get crop window position relative to the displayed image.
		float displayedCropX = Edge.LEFT.getCoordinate() - displayedImageRect.left;
		// Subtracting the rect origin makes the crop window position relative to the shown image.
		float displayedCropY = Edge.TOP.getCoordinate() - displayedImageRect.top;
		float displayedCropWidth = Edge.getWidth();
		float displayedCropHeight = Edge.getHeight();

		// Scale the crop window position to the actual size of the Bitmap.
		float actualCropX = displayedCropX * scaleFactorWidth;
		float actualCropY = displayedCropY * scaleFactorHeight;
		float actualCropWidth = displayedCropWidth * scaleFactorWidth;
		float actualCropHeight = displayedCropHeight * scaleFactorHeight;

		// Crop the subset from the original Bitmap.
		return Bitmap.createBitmap(bitmap, (int) actualCropX, (int) actualCropY,
				(int) actualCropWidth, (int) actualCropHeight);
	}

	public final void flipHorizontally() {
		Matrix matrix = new Matrix();
		// Scales x by -1 to mirror the bitmap left to right; flips are not added to
		// degreesRotated, so saved state restores only rotations.
		matrix.setValues(new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 });
		this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		setImageBitmap(bitmap);
	}

	public final void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(this.bitmap);
		// Resets the crop window for each new bitmap once the overlay exists; the decode during
		// init runs before it does.
		if (overlayView != null)
			overlayView.resetCropOverlayView();
	}

}
