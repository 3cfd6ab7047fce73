/*
 * Shows a decoded photo in a square crop view sized to the screen, lets the user turn it in
 * quarter steps or mirror it, and on confirm compresses the clipped region to JPEG bytes kept in
 * the static imageBytes. The start_methods extra then picks the outcome: 0 writes a file, copies
 * EXIF and opens the photo editor; 1 uploads the bytes as the user cover and returns the cover URL
 * through responseListener; 3 writes a file and returns its path. onCreate has to run first, since
 * it decodes sourceBitmap and builds rotateMatrix, which onClick relies on.
 */
package com.meltavex.photo.android.ui.setting.croputil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.camera.CameraActivity;
import com.meltavex.photo.android.ui.camera.view.CameraGridCover;
import com.meltavex.photo.android.ui.filter.RenrenFilter;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.photo.ExifUtil;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class NewCropRectImgActivity extends Activity implements
		OnClickListener {
	NewClipImageView clipView = null;
	private LinearLayout confirmButton = null;
	private ImageView rotateButton = null;
	private ImageView mirrorButton = null;
	private ImageView extraButton = null;
	private RelativeLayout topLayout = null;
	private LinearLayout backButton = null;
	private RelativeLayout middleLayout = null;
	private RelativeLayout bottomLayout = null;
	public static float topBarHeight = 0;
	/**
	 * Quarter-turn step for the next rotate tap, kept in 1..4; being static, it carries over to
	 * the next time this screen is opened.
	 */
	private static int rotateCount = 1;
	private Matrix rotateMatrix = null;
	private String imageUrl = "";
	private String tagName;
	/**
	 * JPEG of the last confirmed crop, read by saveImageToFile and sent by the cover upload;
	 * static, so other classes can read it after this screen closes.
	 */
	public static byte[] imageBytes = null;
	Intent intent = null;
	Bundle extras = null;
	/**
	 * Stays -1 when no extras arrive, in which case confirm only builds imageBytes and the screen
	 * stays open.
	 */
	private int startMethod = -1;
	Bitmap sourceBitmap = null;
	private String filePath = "";
	private CameraGridCover gridCover;
	/**
	 * Both stay -1 until confirm, and saveExif writes the size tags only once both are set.
	 */
	private int imgHeight = -1;
	private int imgWidth = -1;
	private ExifInterface exif = null;
	/**
	 * True while the plain mirror icon is shown; it only chooses which icon the next mirror tap
	 * sets.
	 */
	private boolean mirrored = true;

	/**
	 * Always uses request code 13 and stores start_methods as 1, so a screen opened here uploads a
	 * cover on confirm; the resultCode, startMethod and defaultIndex arguments are not put into
	 * the intent.
	 */
	public static void launch(Activity activity, int resultCode, String url,
			int startMethod, int defaultIndex, String tagName) {
		Intent intent = new Intent().setClass(activity,
				NewCropRectImgActivity.class);
		Bundle extras = new Bundle();
		extras.putString("image_path", url);
		extras.putInt("start_methods", 1);
		extras.putInt("value_default_filter_index", 0);
		extras.putString("tagName", tagName);
		intent.putExtras(extras);
		activity.startActivityForResult(intent, 13);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_new_crop_rect_img);
		clipView = (NewClipImageView) findViewById(R.id.crop_rect_imageview);
		confirmButton = (LinearLayout) findViewById(R.id.confirm_button);
		rotateButton = (ImageView) findViewById(R.id.rotate_image_btn);
		rotateButton.setImageResource(R.drawable.small_11);
		mirrorButton = (ImageView) findViewById(R.id.mirror_image_btn);
		mirrorButton.setImageResource(R.drawable.square_mirror);
		extraButton = (ImageView) findViewById(R.id.filter_btn);
		topLayout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		middleLayout = (RelativeLayout) findViewById(R.id.mask_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_button_layout);
		topBarHeight = topLayout.getHeight();
		gridCover = (CameraGridCover) findViewById(R.id.camera_grid_cover);

		intent = getIntent();
		if (intent != null) {
			extras = intent.getExtras();
			if (extras != null) {
				String url = extras.getString("image_path");
				startMethod = extras.getInt("start_methods");
				tagName = extras.getString("tagName");
				imageUrl = url;
				extras.getInt("value_default_filter_index");
			}
		}

		
		Methods.logMessage("jdoe", imageUrl);

		clipView.setScaleType(ScaleType.CENTER_CROP);
		CropUtil.init(this);
		CropUtil.initScreenSize(this);
		// The grid overlay and the mask area both get cropSize as their height, so the grid lines
		// up with the crop square.
		RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) gridCover
				.getLayoutParams();
		coverParams.height = CropUtil.cropSize;
		gridCover.setLayoutParams(coverParams);

		ViewGroup.LayoutParams params = middleLayout.getLayoutParams();
		params.height = CropUtil.cropSize;
		middleLayout.setLayoutParams(params);

		ViewGroup.LayoutParams params2 = bottomLayout
				.getLayoutParams();
		// The bottom bar takes whatever height is left after the crop square and two bars of 50dp
		// and 65dp; for example, with a 1920px screen, a 1080px crop size and density 3, that is
		// 1920 - 1080 - 150 - 195 = 495px.
		params2.height = CropUtil.screenHeight
				- CropUtil.cropSize
				- CropUtil.dpToPixels(50)
				- CropUtil.dpToPixels(65);
		bottomLayout.setLayoutParams(params2);

		sourceBitmap = CropUtil.decodeBitmap(imageUrl, CropUtil.cropSize);
		// Returning keeps the rest of setup from touching a null
		// bitmap.
		if (sourceBitmap == null) {
			setResult(Activity.RESULT_CANCELED, null);
			finish();
			return;
		}
		clipView.setImageBitmap(sourceBitmap);
		NewClipImageView tmpGetCroppedBitmap = new NewClipImageView(
				NewCropRectImgActivity.this.getApplicationContext());
		tmpGetCroppedBitmap.clipToCenter();

		rotateMatrix = new Matrix();

		rotateButton.setOnClickListener(this);
		mirrorButton.setOnClickListener(this);
		extraButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// 处理旋转问题
		try {
			exif = new ExifInterface(imageUrl);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// When the ExifInterface constructor throws, exif stays null and the orientation counts as
		// undefined, so the photo is shown unrotated.
		int angle = 0;
		int rotationAmount = exif == null ? ExifInterface.ORIENTATION_UNDEFINED : exif.getAttributeInt(
				ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_UNDEFINED);

		// Only the three pure rotations change angle; ROTATE_270 maps to -90, the same turn in the
		// other direction, and flipped or transposed orientations keep angle 0.
		switch (rotationAmount) {
		case ExifInterface.ORIENTATION_UNDEFINED:
			break;
		case ExifInterface.ORIENTATION_NORMAL:
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			angle = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			angle = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			angle = -90;
			break;
		}
		// Only the displayed image gets rotated; sourceBitmap stays as decoded, so a later rotate
		// tap starts again from the unrotated photo.
		if (angle != 0) {
			rotateMatrix.reset();
			float centerY = NewClipRectView.centerY;
			float centerX = NewClipRectView.centerX;
			new StringBuilder().append(centerX).append("y").append(centerY);
			rotateMatrix.postRotate(angle, centerX, centerY);
			Bitmap roatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(),
					rotateMatrix, true);
			Methods.logMessage("jdoe", sourceBitmap.getWidth() + "h"
					+ sourceBitmap.getHeight());
			clipView.setImageBitmap(roatedBitmap);
			clipView.clipToCenter();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_button:
			UmengStatistics.logEvent(PhotoApplication.getApplication(), "ZX-1007");
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			Bitmap resultBitmap = clipView.getClippedBitmap();
			imgHeight = resultBitmap.getHeight();
			imgWidth = resultBitmap.getWidth();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			resultBitmap.compress(CompressFormat.JPEG, 100, stream);
			byte[] image = stream.toByteArray();
			// This intent replaces the launching one and is the one later returned for start
			// method 3 and by responseListener for start method 1.
			intent = new Intent(NewCropRectImgActivity.this, CameraActivity.class);
			imageBytes = image;
			// The bytes are already copied out, so the clipped bitmap can be released right away.
			resultBitmap.recycle(); 

			// Any other value, such as 2, does nothing more and leaves the screen open.
			if (startMethod != -1) {
				if (startMethod == 0) {
					saveImageToFile();
					saveExif(imageUrl, filePath);
					PhotoEditActivity.launch(this, 11, 202, filePath, 0, tagName, false);
				} else if (startMethod == 1) {
					UserInfo.getInstance().clearAccounts(this);
					ServiceProvider.setUserCover(imageBytes, responseListener);
				} else if (startMethod == 3) {
					saveImageToFile();
					extras = new Bundle();
					extras.putString("file_path", filePath);
					intent.putExtras(extras);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}

			}
			break;
		// Each tap rotates sourceBitmap by an absolute angle rather than the current image: tap
		// one turns -90 and sets the count to 2, tap two -180, tap three -270, and tap four -360,
		// which is the original, with the count back at 1.
		case R.id.rotate_image_btn:
			rotateMatrix.reset();
			float y = NewClipRectView.centerY;
			float x = NewClipRectView.centerX;
			new StringBuilder("count:").append(rotateCount);
			int rotateButtonDrawable = 1;
			switch (rotateCount) {
			case 1:
				rotateButtonDrawable = R.drawable.small_44;
				break;
			case 2:
				rotateButtonDrawable = R.drawable.small_22;
				break;
			case 3:
				rotateButtonDrawable = R.drawable.small_33;
				break;
			case 4:
				rotateButtonDrawable = R.drawable.small_11;
				break;
			}
			rotateButton.setImageResource(rotateButtonDrawable);
			rotateMatrix.postRotate(-90 * rotateCount,
					x, y);
			// The modulo keeps the count in 1..4, so the switch above always picks an icon.
			rotateCount = (rotateCount % 4) + 1;
			Bitmap roatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
					sourceBitmap.getWidth(), sourceBitmap.getHeight(),
					rotateMatrix, true);

			clipView.setImageBitmap(roatedBitmap);
			clipView.clipToCenter();

			break;
		case R.id.mirror_image_btn:
			UmengStatistics.logEvent(PhotoApplication.getApplication(), "ZX-1001");

			// Unlike rotation, mirroring works on the image on screen, so it keeps the current
			// turn, and a second tap restores the unmirrored view.
			Drawable drawable = clipView.getDrawable();
			Bitmap bitmap = null;
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				bitmap = bitmapDrawable.getBitmap();
			} else {
				// A drawable that is not bitmap-backed is painted into a new ARGB_8888 bitmap at
				// its intrinsic size.
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				if (width > 0 && height > 0) {
					bitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
					drawable.draw(canvas);
				}
			}
			Matrix matrix = new Matrix();
			// The matrix scales x by -1 and leaves y unchanged, which flips the image left to
			// right; createBitmap moves the result back into positive coordinates.
			float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
			matrix.setValues(mirrorY);
			System.out.println("matrix:" + matrix.toString());
			Bitmap canvasBitmap = Bitmap
					.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);
			clipView.setImageBitmap(canvasBitmap);
			if (mirrored) {
				mirrorButton.setImageResource(R.drawable.square_mirror_25);
				mirrored = false;
			} else {
				mirrorButton.setImageResource(R.drawable.square_mirror);
				mirrored = true;
			}

			break;
		case R.id.filter_btn:
			break;
		case R.id.back_button:
			finish();
			break;
		}
	}

	/**
	 * Handles the cover upload: a JSON object that passes the error check with code 0 returns its
	 * url as cover_url and closes the screen. A nonzero code after a passing check does nothing,
	 * and a failing check shows the msg field.
	 */
	private INetResponse responseListener = new INetResponse() {
		@Override
		public void onResponse(INetRequest request, JsonValue response) {
			if (response instanceof JsonObject) {
				JsonObject rs = (JsonObject) response;
				if (ServiceError.handleResponseWithToast(rs, true)) {
					if (rs.getLong("code") == 0) {
						Methods.showShortToast(getResources().getString(
								R.string.photo_success_set_cover));
						String url = rs.getString("url");
						UserInfo.getInstance().ignoreString(url);
						extras = new Bundle();
						extras.putString("cover_url", url);
						intent.putExtras(extras);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				} else {
					Methods.showShortToast(rs.getString("msg"));
				}
			}
		}
	};

	/**
	 * Request 11 is the photo editor opened for start method 0; its OK result is passed straight
	 * back to this screen's caller, while a cancel leaves the crop screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 11:
			if (resultCode == Activity.RESULT_OK) {
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.screenshot_exit);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Marks the rectangle crop screen as closed in the channel settings, then frees the
		// decoded photo unless it was already recycled.
		super.onDestroy();
		new SettingManagerChannal().setCropRectClose(true);
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
		}
	}

	/**
	 * Runs the filter from RenrenFilter.createFilter(null) on sourceBitmap away from the UI
	 * thread, keeps a copy of the result as the new sourceBitmap and posts the display update back
	 * to the UI thread; activity has to be set before the thread starts.
	 */
	class FilterProcessThread extends Thread {
		NewCropRectImgActivity activity = null;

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

	/**
	 * Names the file after the current time in milliseconds under the crop directory and sets
	 * filePath before writing, so saveExif and the caller can use it; an IOException is only
	 * printed, and the path is returned anyway.
	 */
	private String saveImageToFile() {
		long currentTime = new Date().getTime();
		filePath = CropUtil.getCropDir() + currentTime
				+ ".jpg";
		File f = new File(filePath);
		try {
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(
					imageBytes, 0, imageBytes.length);
					fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Methods.logMessage("jdoe filepath", filePath);
		return filePath;
	}

	
	/**
	 * Copies the source photo's EXIF onto the saved crop and then sets orientation to 1, because
	 * the saved pixels come from the on-screen image, which onCreate already turned by the
	 * source's orientation; width and length become the cropped size.
	 */
	private void saveExif(String srcPath, String newPath) {
		try {
			ExifInterface newExif = new ExifInterface(newPath);
			ExifUtil util = new ExifUtil(srcPath);
			util.getExifData().applyTo(newExif);
			if (imgHeight != -1 && imgWidth != -1) {
				newExif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
				newExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, imgWidth
						+ "");
				newExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, imgHeight
						+ "");
			}
			newExif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
