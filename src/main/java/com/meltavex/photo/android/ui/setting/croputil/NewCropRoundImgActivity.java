/*
 * Decodes a photo at a 300dp size, shows it in a ClipImageView and, when the finish text is
 * tapped, keeps the cropped region as JPEG bytes in the static roundBytes. It returns RESULT_OK
 * with the launching intent, which carries only an image_byte_url flag, so the caller reads the
 * image from roundBytes. Cancel just closes the screen.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.camera.CameraActivity;
import com.meltavex.photo.android.ui.filter.RenrenFilter;
import com.meltavex.photo.android.utils.Methods;

import java.io.ByteArrayOutputStream;

public class NewCropRoundImgActivity extends Activity {
	ClipImageView clipView = null;
	private TextView confirmButton = null;
	private ImageView cancelButton = null;
	private String url = "";
	private Intent intent = null;
	private Bundle extras = null;
	public static byte[] roundBytes = null;
	Bitmap sourceBitmap = null;

	/**
	 * Always uses request code 14; resultCode and defaultIndex are not put into the intent.
	 */
	public static void launch(Activity activity, int resultCode, String url,
			int defaultIndex) {
		Intent intent = new Intent().setClass(activity,
				NewCropRoundImgActivity.class);
		Bundle extras = new Bundle();
		extras.putString("image_path", url);
		extras.putInt("value_default_filter_index", 0);
		intent.putExtras(extras);
		activity.startActivityForResult(intent,
				14);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_new_crop_round_img);
		intent = getIntent();
		if (intent != null) {
			extras = intent.getExtras();
			if (extras != null) {
				this.url = extras.getString("image_path");
				extras.getInt("value_default_filter_index");
			}
		}
		clipView = (ClipImageView) findViewById(R.id.crop_round_imageview);
		cancelButton = (ImageView) findViewById(R.id.cancel_button);
		Methods.logMessage("jdoe", url);

		CropUtil.init(this);
        
		int width = Methods.dpToPixels(300);
		sourceBitmap = CropUtil.decodeBitmap(url, width);
		// An unreadable photo closes the screen with RESULT_CANCELED before any listener is
		// attached.
		if (sourceBitmap == null) {
			setResult(Activity.RESULT_CANCELED, null);
			finish();
			return;
		}

		clipView.setImageBitmap(sourceBitmap);
		NewClipImageView tmpGetCroppedBitmap = new NewClipImageView(
				NewCropRoundImgActivity.this.getApplicationContext());
		tmpGetCroppedBitmap.clipToCenter();
		confirmButton = (TextView) findViewById(R.id.roundimg_finish);
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm(v);
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
		}
	}

	public final void onConfirm(View v) {
		// A second tap before the screen has gone finds the photo already released below.
		if (sourceBitmap.isRecycled()) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		Bitmap resultBitmap = clipView.getCroppedBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		resultBitmap.compress(CompressFormat.JPEG, 100, stream);
		byte[] imageBytes = stream.toByteArray();
		Methods.logMessage("jdoe size round", imageBytes.length + "");
		new Intent(NewCropRoundImgActivity.this, CameraActivity.class);
		roundBytes = imageBytes;
		// The flag is 1 when compression produced any bytes and 0 for an empty result.
		if (roundBytes.length > 0) {
			intent.putExtra("image_byte_url", 1);
		} else {
			intent.putExtra("image_byte_url", 0);
		}
		// This is the launching intent with the flag added, not the CameraActivity intent built
		// above, which is thrown away.
		setResult(Activity.RESULT_OK, intent);
		finish();
		// The photo is recycled here, after finish, and the isRecycled check in onDestroy keeps it
		// from being recycled a second time.
		sourceBitmap.recycle();
	}

	/**
	 * Filters sourceBitmap off the UI thread, keeps a copy of the result as the new sourceBitmap
	 * and shows it from the UI thread; activity must be set before the thread starts.
	 */
	class FilterProcessThread extends Thread {
		NewCropRoundImgActivity activity = null;

		@Override
		public void run() {
			super.run();
			GPUImageNew gpuImage = new GPUImageNew(activity);
			gpuImage.setImage(activity.sourceBitmap);
			gpuImage.setFilter(RenrenFilter.createFilter(null));
			Bitmap tmpBitmap = gpuImage.getFilteredBitmap();
			activity.sourceBitmap = Bitmap.createBitmap(tmpBitmap);
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					activity.clipView.setImageBitmap(activity.sourceBitmap);
				}
			});
		}
	}
}
