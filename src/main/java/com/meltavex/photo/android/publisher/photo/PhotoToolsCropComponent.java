/*
 * Shows crop controls for a CropImageView owned by the activity. Five ratio buttons set a fixed
 * aspect ratio on that view, and the confirm button takes the cropped image and reports it through
 * PhotoCropListener. The component keeps the latest full and preview bitmaps and passes them to
 * the view, so setCropImageView and setBitmaps may be called in either order. Showing or hiding
 * the panel also shows or hides the view's crop overlay.
 */
package com.meltavex.photo.android.publisher.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.publisher.photo.cropper.CropImageView;

public class PhotoToolsCropComponent extends RelativeLayout implements View.OnClickListener {

	private CropImageView cropImageView;

	private View confirmBtn;
	private View ratio1x1Btn;
	private View ratio4x3Btn;
	private View ratio3x4Btn;
	private View ratio16x9Btn;
	private View ratio9x16Btn;
	/**
	 * Filled in onFinishInflate in button order; setRatioBtnSelected keeps exactly the pressed one
	 * selected.
	 */
	private View[] ratioBtns = new View[5];

	private Bitmap bitmap;
	private Bitmap previewBitmap;

	private PhotoCropListener listener;

	/**
	 * Only ever set to true in this class; once a crop is confirmed, the activity writes a file on
	 * confirm.
	 */
	private boolean isConfirmed = false;

	public PhotoToolsCropComponent(Context context) {
		super(context);
	}

	public PhotoToolsCropComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoToolsCropComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setRatioBtnSelected(View selectedBtn) {
		for (int i = 0; i < ratioBtns.length; i++) {
			if (ratioBtns[i].equals(selectedBtn)) {
				ratioBtns[i].setSelected(true);
			} else {
				ratioBtns[i].setSelected(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.crop_confirm_btn:
			try {
				// Set before getCroppedImage, so it is true even when the crop throws. Any
				// Throwable, including an Error from a large bitmap, is printed and swallowed, and
				// the listener is then not called.
				isConfirmed = true;
				Bitmap croppedBitmap = cropImageView.getCroppedImage();
				if (listener != null) {
					listener.onPhotoCropped(croppedBitmap);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		case R.id.crop_ratio_1x1_btn:
			// Pressing the ratio that is already selected does nothing.
			if (!ratio1x1Btn.isSelected()) {
				setRatioBtnSelected(ratio1x1Btn);
				cropImageView.setAspectRatio(1, 1);
			}
			break;
		case R.id.crop_ratio_4x3_btn:
			if (!ratio4x3Btn.isSelected()) {
				setRatioBtnSelected(ratio4x3Btn);
				cropImageView.setAspectRatio(4, 3);
			}
			break;
		case R.id.crop_ratio_3x4_btn:
			if (!ratio3x4Btn.isSelected()) {
				setRatioBtnSelected(ratio3x4Btn);
				cropImageView.setAspectRatio(3, 4);
			}
			break;
		case R.id.crop_ratio_16x9_btn:
			if (!ratio16x9Btn.isSelected()) {
				setRatioBtnSelected(ratio16x9Btn);
				cropImageView.setAspectRatio(16, 9);
			}
			break;
		case R.id.crop_ratio_9x16_btn:

			if (!ratio9x16Btn.isSelected()) {
				setRatioBtnSelected(ratio9x16Btn);
				cropImageView.setAspectRatio(9, 16);
			}
			break;
		}
	}

	public void show() {
		this.setVisibility(VISIBLE);
		// Needs setCropImageView to have run, since the view is used directly.
		cropImageView.showCropOverlay();
	}

	public void hide() {
		this.setVisibility(GONE);
		cropImageView.hideCropOverlay();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		confirmBtn = findViewById(R.id.crop_confirm_btn);
		ratio1x1Btn = findViewById(R.id.crop_ratio_1x1_btn);
		ratioBtns[0] = ratio1x1Btn;
		ratio4x3Btn = findViewById(R.id.crop_ratio_4x3_btn);
		ratioBtns[1] = ratio4x3Btn;
		ratio3x4Btn = findViewById(R.id.crop_ratio_3x4_btn);
		ratioBtns[2] = ratio3x4Btn;
		ratio16x9Btn = findViewById(R.id.crop_ratio_16x9_btn);
		ratioBtns[3] = ratio16x9Btn;
		ratio9x16Btn = findViewById(R.id.crop_ratio_9x16_btn);
		ratioBtns[4] = ratio9x16Btn;

		// Starts on 1:1 to match setAspectRatio(1, 1) in setCropImageView.
		setRatioBtnSelected(ratio1x1Btn);

		confirmBtn.setOnClickListener(this);
		ratio1x1Btn.setOnClickListener(this);
		ratio4x3Btn.setOnClickListener(this);
		ratio3x4Btn.setOnClickListener(this);
		ratio16x9Btn.setOnClickListener(this);
		ratio9x16Btn.setOnClickListener(this);
	}

	public void setCropImageView(CropImageView cropImageView) {
		this.cropImageView = cropImageView;

		// 设置crop属性
		this.cropImageView.setFixedAspectRatio(true);
		this.cropImageView.setGuidelines(2);
		this.cropImageView.setAspectRatio(1, 1);

		// Bitmaps that arrived before the view was attached are applied now.
		if (bitmap != null) {
			this.cropImageView.setImageBitmaps(bitmap, previewBitmap);
		}
	}

	public void setBitmaps(Bitmap bitmap, Bitmap previewBitmap) {
		this.bitmap = bitmap;
		this.previewBitmap = previewBitmap;

		if (cropImageView != null) {
			cropImageView.setImageBitmaps(this.bitmap, this.previewBitmap);
		}
	}

	public boolean isConfirmed() {
		return isConfirmed;
	}

	public void setOnPhotoCropListener(PhotoCropListener listener) {
		this.listener = listener;
	}
}
