/*
 * Photo editing screen. It loads a picture at preview size, then lets the user pick a preset
 * filter, toggle a fixed effect, fine-tune eight adjustment values and choose a blend alpha.
 * Previews are rendered by ProcessPreviewThread into shared bitmap fields: originBitmap is the
 * source, filteredBitmap the filter result, savedPreviewBitmap the effect result, workingBitmap
 * what is shown, and processedBitmap a pending adjustment. The flags hasFilter, effectEnabled,
 * adjustApplied and seekChanged record which edits to replay when saving, where the picture is
 * reloaded larger, edited again in a fixed order, written as a file, given EXIF data, and returned
 * to the caller. The busy flag, set through loadingHandler, blocks new list selections while a
 * render runs.
 */
package com.meltavex.photo.android.ui.filter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.GPUImageOld$OnPictureSavedListener;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.filter.view.FilterListView;
import com.meltavex.photo.android.ui.filter.view.FilterListView$OnFilterItemSelectListener;
import com.meltavex.photo.android.ui.photo.ExifUtil;
import com.meltavex.photo.android.ui.photo.MultiImageManager;
import com.meltavex.photo.android.ui.photo.PhotoInfoModel;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.StartPointSeekBar;
import com.meltavex.photo.android.view.StartPointSeekBar$OnSeekBarChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterShowActivity extends BaseActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		GPUImageOld$OnPictureSavedListener {
	
	/**
	 * Receiving this broadcast reloads the filter list through a new PreProcessThread.
	 */
	public static String FILTER_LOGIN_SUCCESS_ACTION = "filter_login_success";

	/**
	 * editMode only ever holds FILTER_MODE or ADJUST_MODE; EFFECT_MODE is passed to switchEditMode
	 * as a toggle and is never stored.
	 */
	static final int FILTER_MODE = 1;
	static final int EFFECT_MODE = 2;
	static final int ADJUST_MODE = 3;
	// preview types handled by ProcessPreviewThread
	static final int EFFECT_PROCESS_PREVIEW = 103;
	/**
	 * These codes share ProcessPreviewThread's type parameter with list positions and are checked
	 * before the positions are.
	 */
	static final int ADJUST_PROCESSING = 101;
	static final int ORIGIN_ADJUST_PROCESSING = 102;

	// where the photo comes from
	private static final int SOURCE_FROM_CAMERA_STRAIGHT = 201;
	/**
	 * The photo source controls how the picture is loaded for preview and for saving, and which
	 * folder the result is written to.
	 */
	private static final int SOURCE_FROM_MYPHOTOS_FILTER = 202;
	private static final int SOURCE_FROM_CAMERA_CUT = 203;

	/**
	 * The context is cast to Activity, so this must be called from an Activity. The extras keys
	 * match those read in onCreate.
	 */
	public static void launchForResult(Context context, int requestCode,
			int photofrom, String pah, int defaultType) {
		Intent intent = new Intent(context, FilterShowActivity.class);
		Bundle b = new Bundle();
		b.putInt("filter_photo_from", photofrom);
		b.putInt("value_default_filter_type", defaultType);
		b.putString("image_path", pah);
		intent.putExtras(b);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * Rounds the width ratio to the nearest whole number and never returns less than 1. Example:
	 * outWidth 3000 with newWidth 1080 gives 2.78 + 0.5, which becomes 3, and outWidth 400 with
	 * 640 gives 1. BitmapFactory rounds inSampleSize down to a power of two, so 3 decodes as 2.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int newWidth) {
		double inSampleSize = (double) options.outWidth / (double) newWidth;
		inSampleSize += 0.5;
		int sampleSize = (int) inSampleSize;
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		return sampleSize;
	}
	

	/**
	 * Shared instance that holds the eight fine-tuning values. It is reset in onCreate, so values
	 * do not carry over from an earlier launch.
	 */
	FineTuningParam fineTuningParam = FineTuningParam.getInstance();

	/**
	 * Used both as a list index for the initial selection and, when positive, as a sign that a
	 * filter was chosen in advance.
	 */
	int defaultFilterType;

	int editMode = FILTER_MODE;

	RelativeLayout mainContainer;
	private FrameLayout imageFrame;
	private ImageView originImageView;
	ImageView previewImageView;
	/**
	 * Raw list of FilterData. It is replaced by the background loader and by switchEditMode, which
	 * loads list 1 for adjust mode and list 0 for filters.
	 */
	List filterList;
	ProgressBar loadingBar;
	FilterListView filterListView;

	private ImageView backButton;
	private TextView saveButton;

	private ImageView filterModeButton;
	ImageView effectToggleButton;
	private ImageView adjustModeButton;

	private LinearLayout filterPanel;

	FilterShowActivity$FilterListShowHandler filterListHandler;

	/**
	 * Preview-size source picture, which every filter render starts from.
	 */
	Bitmap originBitmap;
	/**
	 * The picture currently shown and the base for the next effect. Save overwrites it with the
	 * full-size result.
	 */
	Bitmap workingBitmap;

	private RenrenFilter renrenFilter;
	/**
	 * Output folder used when the photo came straight from the camera.
	 */
	String cameraDir = Environment.getExternalStorageDirectory()
			+ File.separator + "DCIM" + File.separator + "Camera"
			+ File.separator;
	/**
	 * Output folder used for cropped and gallery photos.
	 */
	String pxCameraDir = Environment.getExternalStorageDirectory()
			+ File.separator + "DCIM" + File.separator + "MyPxCamera"
			+ File.separator;
	int photoSource;
	String filePath;
	/**
	 * Alpha in percent that has been committed with the apply button. Save only blends when it is
	 * below 100.
	 */
	int alphaPercent = 100;
	/**
	 * Set and cleared on the main thread by loadingHandler, and also set directly when a filter is
	 * picked. List selection is refused while it is true.
	 */
	boolean busy;

	/**
	 * Pending adjust result. The apply buttons copy it into workingBitmap, so it must be non-null
	 * when they are pressed.
	 */
	Bitmap processedBitmap;

	GPUImageNew gpuImage;

	/**
	 * Created on the main thread, so the delayed finish posted after saving runs there.
	 */
	Handler mainHandler = new Handler();
	GPUImageFilterNew currentGpuFilter;
	boolean effectEnabled;
	FilterShowActivity$PreProcessThread preProcessThread;
	boolean hasFilter;
	boolean adjustApplied;

	private RelativeLayout seekBarContainer;
	LinearLayout seekBarPanel;
	LinearLayout adjustPanel;
	private ImageView cancelSeekButton;
	private ImageView applySeekButton;
	SeekBar seekBar;
	private ImageView cancelAdjustButton;
	private ImageView applyAdjustButton;
	StartPointSeekBar startPointSeekBar;
	private FrameLayout previewFrame;

	private int topFrameWidth;

	private int topFrameHeight;

	private int previewFrameWidth;

	private int previewFrameHeight;
	/**
	 * Value of the chosen adjust item as read when the item was picked. saveAdjustValue writes it
	 * back on cancel.
	 */
	int currentAdjustValue;

	/**
	 * Last position of the plain seek bar. Adjust mode sends it as the slider value when the drag
	 * ends.
	 */
	private int seekProgress;

	/**
	 * In filter mode the preview's alpha follows the bar live, for example progress 40 gives alpha
	 * 0.4. The value only becomes alphaPercent when the apply button is pressed.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		seekProgress = progress;
		switch (editMode) {
		case FILTER_MODE:
			lastSeekValue = progress;
			float alpha = (float) ((lastSeekValue / 100.0));
			previewImageView.setAlpha(alpha);
			break;

		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Adjust mode renders only when the drag ends, not on every progress step, and passes the
	 * adjust item and the bar value.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch (editMode) {
		case FILTER_MODE:

			break;
		case ADJUST_MODE:
			setLoading(true);
			new FilterShowActivity$ProcessPreviewThread(FilterShowActivity.this, null,
					selectedAdjustIndex, seekProgress).start();
			break;
		default:
			break;
		}
	}

	int selectedFilterIndex = 0;

	int selectedAdjustIndex = 0;

	/**
	 * Built on the main thread in a field initializer, so busy and the progress bar always change
	 * on that thread. Message 0 shows the bar and sets busy, and message 1 hides it and clears
	 * busy.
	 */
	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				busy = true;
				loadingBar.setVisibility(View.VISIBLE);
				break;
			}
			case 1: {
				loadingBar.setVisibility(View.GONE);
				busy = false;
				break;
			}
			}
		}
	};

	/**
	 * Can be called from any thread. It posts to the UI thread, which then queues a handler
	 * message, so busy changes later than the call itself.
	 */
	final void setLoading(final boolean show) {

		runOnUiThread(new Runnable() {
			public void run() {
				if (show) {
					loadingHandler.sendEmptyMessage(0);
				} else {
					loadingHandler.sendEmptyMessage(1);
				}
			}
		});
	}

	@Override
	public final void onPictureSaved(Uri uri) {
		Toast.makeText(this, "Path = " + uri.getPath(), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * The receiver is not registered when onCreate returned early after a failed load, and
	 * unregistering it then throws IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(loginSuccessReceiver);
		} catch (IllegalArgumentException e) {
			// not registered when onCreate returned early
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn: {
			finish();
			break;
		}

		case R.id.save_btn: {
			// Ignored while a preview renders or a save is already running. The saving flag is
			// cleared at the end of the save thread.
			if (!busy && !saving) {
				HashMap<String, String> saveEventMap = new HashMap<String, String>();
				saveEventMap.put("type",
						filterListView.getSelectedData().name);
				UmengStatistics.onEventWithMap(PhotoApplication.getContext(),
						"CD-1001", saveEventMap);

				saving = true;
				// The file name is the current time in milliseconds.
				String time = System.currentTimeMillis() + "";
				final String imageName = time + ".png";
				setLoading(true);
				new Thread() {
					public void run() {
						boolean saveSuccess = false;
						try {
							// reload the picture in full size before applying the edits
							if (photoSource == SOURCE_FROM_MYPHOTOS_FILTER) {
								workingBitmap = loadFullSizeBitmap();
							} else if (photoSource == SOURCE_FROM_CAMERA_CUT) {
								workingBitmap = Bitmap
										.createScaledBitmap(
												BitmapFactory
														.decodeByteArray(
																NewCropRectImgActivity.croppedImageData, 0, NewCropRectImgActivity.croppedImageData.length),
												1080,
												1080, true);
							} else if (photoSource == SOURCE_FROM_CAMERA_STRAIGHT) {
								workingBitmap = loadFullSizeBitmap();
							}

							// The edits are applied again in a fixed order (filter, then effect,
							// then fine tuning), each one on the previous result.
							if (hasFilter) {
								gpuImage.setImage(workingBitmap);
								gpuImage.setFilter(RenrenFilter.createFilter(
										filterListView.getSelectedData().filterType));
								workingBitmap = gpuImage.getBitmapWithFilterApplied();
							}

							if (effectEnabled) {
								currentGpuFilter = RenrenFilter.createEffectFilter(
										0.2f, 6.0f, 0.0f);
								gpuImage.setImage(workingBitmap);
								gpuImage.setFilter(currentGpuFilter);
								workingBitmap = gpuImage.getBitmapWithFilterApplied();
							}
						
							if (adjustApplied) {
								currentGpuFilter = RenrenFilter.createFineTuningFilter(fineTuningParam);
								gpuImage.setImage(workingBitmap);
								gpuImage.setFilter(currentGpuFilter);
								workingBitmap = gpuImage.getBitmapWithFilterApplied();
							}
							// The blend runs only when an alpha was committed and is below 100.
							// Example: alphaPercent 60 blends the edited picture over a freshly
							// loaded original with factor 0.6.
							if (seekChanged && alphaPercent != 100) {
								if (photoSource == SOURCE_FROM_MYPHOTOS_FILTER) {
									originBitmap = loadFullSizeBitmap();
								} else if (photoSource == SOURCE_FROM_CAMERA_CUT) {
									originBitmap = Bitmap
											.createScaledBitmap(
													BitmapFactory
															.decodeByteArray(
																	NewCropRectImgActivity.croppedImageData, 0, NewCropRectImgActivity.croppedImageData.length),
													1080,
													1080, true);
								} else if (photoSource == SOURCE_FROM_CAMERA_STRAIGHT) {
									originBitmap = loadFullSizeBitmap();
								}
								
								// blend the edited picture over the original with the chosen alpha
								gpuImage.setImage(originBitmap);
								gpuImage.setFilter(RenrenFilter.createBlendFilter(workingBitmap, (float) (alphaPercent / 100.0)));
								workingBitmap = gpuImage.getBitmapWithFilterApplied();
							}

							// Straight camera shots go to the camera folder, and cropped or
							// gallery photos go to the app folder. Any other source leaves the
							// file null, so opening the stream throws and ends in the failure
							// toast.
							File cameraImageFile = null;
							if (photoSource == SOURCE_FROM_CAMERA_STRAIGHT) {
								File dir = new File(cameraDir);
								if (!dir.exists()) {
									dir.mkdirs();
								}
								cameraImageFile = new File(cameraDir
										+ imageName);
							} else if (photoSource == SOURCE_FROM_CAMERA_CUT
									|| photoSource == SOURCE_FROM_MYPHOTOS_FILTER) {
								File dir = new File(pxCameraDir);
								if (!dir.exists()) {
									dir.mkdirs();
								}
								cameraImageFile = new File(pxCameraDir
										+ imageName);

							}
							FileOutputStream fos = new FileOutputStream(cameraImageFile);
							// Written as JPEG at quality 100.
							workingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.flush();
							fos.close();
							saveSuccess = true;

							// The source photo's EXIF data is copied into the new file.
							if (!TextUtils.isEmpty(filePath)
									&& !TextUtils.isEmpty(cameraImageFile
											.getAbsolutePath())) {
								ExifUtil
										.copyExif(filePath,
												cameraImageFile
														.getAbsolutePath());
							}
							Integer photoId;
							photoId = MultiImageManager.getImageId(FilterShowActivity.this,
									cameraImageFile.getAbsolutePath());

							PhotoInfoModel item = new PhotoInfoModel(photoId,
									cameraImageFile.getAbsolutePath());
							photoInfoList.add(item);

						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							System.gc();
							Methods.showToast(
									"内存不足，暂时不能保存图片。", false);
							runOnUiThread(new Runnable() {
								public void run() {
									finish();
								}
							});
							return;
						} catch (Exception e) {
							e.printStackTrace();
							// The failure toast appears only when the file was never written. An
							// exception after the write still falls through to the result handling
							// below.
							if (!saveSuccess) {
								setLoading(false);
								Methods.showToast("保存图片失败", false);
							}
						}
						if (saveSuccess) {
							setLoading(false);
							// The EXIF tags are then rewritten: orientation is set to 1, and width
							// and length are set to the saved bitmap's size.
							try {
								// This reads from the folder the file was written to for its
								// source.
								ExifInterface edited = new ExifInterface(
										(photoSource == SOURCE_FROM_CAMERA_STRAIGHT ? cameraDir
												: pxCameraDir) + imageName);
								new ExifUtil(filePath).load().writeTo(edited);
								if (workingBitmap.getHeight() != -1
										&& workingBitmap.getWidth() != -1) {
									edited.setAttribute(
											ExifInterface.TAG_ORIENTATION, "1");

									edited.setAttribute(
											ExifInterface.TAG_IMAGE_WIDTH,
											(workingBitmap.getWidth() + ""));
									edited.setAttribute(
											ExifInterface.TAG_IMAGE_LENGTH,
											(workingBitmap.getHeight() + ""));
								}
								edited.saveAttributes();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Asks the media scanner to index the new file in the folder it was
							// written to.
							if (photoSource == SOURCE_FROM_CAMERA_STRAIGHT) {
								sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
												.parse("file://" + cameraDir + ""
														+ imageName)));
							} else if (photoSource == SOURCE_FROM_CAMERA_CUT
									|| photoSource == SOURCE_FROM_MYPHOTOS_FILTER) {
								sendBroadcast(new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
												.parse("file://" + pxCameraDir + ""
														+ imageName)));
							}
							// After 300 ms on the main thread, a success broadcast is sent and the
							// activity finishes with RESULT_OK. The result carries the launch
							// extras plus the list of saved photos.
							mainHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									Intent successIntent = new Intent(
											"edit_img_secces_action");
									sendBroadcast(successIntent);
									Intent in = new Intent();
									bundle.putParcelableArrayList("photo_info_list",
											photoInfoList);
									// 将bundle设置到Intent中
									in.putExtras(bundle);

									((Activity) FilterShowActivity.this).setResult(
											Activity.RESULT_OK, in);
									finish();
								}
							}, 300);

						}
						saving = false;
					}

				}.start();
			}
			break;
		}

		// In adjust mode, cancelling writes back the value read when the item was picked and goes
		// back to the last applied picture. In filter mode, the preview goes back to the committed
		// alpha.
		case R.id.cancel_seek_btn: {
			seekBarPanel.setVisibility(View.INVISIBLE);
			mainContainer.setVisibility(View.VISIBLE);
			if (editMode == ADJUST_MODE) {
				saveAdjustValue();
				previewImageView.setImageBitmap(workingBitmap);
				processedBitmap = null;
			} else if (editMode == FILTER_MODE) {

				float alpha = (float) ((alphaPercent / 100.0));
				previewImageView.setAlpha(alpha);
			}

			break;
		}

		// In adjust mode, applying keeps the pending render and sets adjustApplied so save replays
		// the fine tuning. In filter mode, the live alpha is committed and marked for blending.
		case R.id.apply_seek_btn: {
			seekBarPanel.setVisibility(View.INVISIBLE);
			mainContainer.setVisibility(View.VISIBLE);
			if (editMode == ADJUST_MODE) {
				adjustApplied = true;
				workingBitmap = Bitmap.createBitmap(processedBitmap);
				previewImageView.setImageBitmap(workingBitmap);
				processedBitmap = null;
			} else if (editMode == FILTER_MODE) {
				alphaPercent = lastSeekValue;
				seekChanged = true;

			}

			break;
		}
		case R.id.filter_mode_btn: {
			UmengStatistics.onEvent(
					PhotoApplication.getContext(),
					"ZX-1004");

			editMode = FILTER_MODE;
			switchEditMode(editMode);
			break;
		}
		case R.id.effect_mode_btn: {
			UmengStatistics.onEvent(
					PhotoApplication.getContext(),
					"ZX-1005");

			// The effect button only toggles the effect and leaves editMode unchanged.
			switchEditMode(EFFECT_MODE);
			break;
		}
		case R.id.adjust_mode_btn: {
			UmengStatistics.onEvent(
					PhotoApplication.getContext(),
					"ZX-1006");

			editMode = ADJUST_MODE;
			switchEditMode(editMode);
			break;
		}

		// Same rollback as the adjust branch of cancel_seek_btn, for the centred slider panel.
		case R.id.cancel_adjust_btn: {
			mainContainer.setVisibility(View.VISIBLE);
			saveAdjustValue();
			adjustPanel.setVisibility(View.INVISIBLE);
			previewImageView.setImageBitmap(workingBitmap);
			processedBitmap = null;

			break;
		}

		// Same commit as the adjust branch of apply_seek_btn.
		case R.id.apply_adjust_btn: {
			mainContainer.setVisibility(View.VISIBLE);
			adjustApplied = true;
			adjustPanel.setVisibility(View.INVISIBLE);
			workingBitmap = Bitmap.createBitmap(processedBitmap);
			previewImageView.setImageBitmap(workingBitmap);
			processedBitmap = null;
			break;
		}

		}
	}

	boolean saving;
	/**
	 * Launch extras, or an empty bundle. The save result is sent back inside this bundle.
	 */
	Bundle bundle;// save param transferred from the last Activity

	// 保存所有保存到系统相册的图片信息
	ArrayList<PhotoInfoModel> photoInfoList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_show_activity);
		
		// 获取屏幕宽高
		AppInfo.initScreenInfo(FilterShowActivity.this);
		System.gc();
		filterListHandler = new FilterShowActivity$FilterListShowHandler(this);

		photoInfoList = new ArrayList<PhotoInfoModel>();
		editMode = FILTER_MODE;
		if (fineTuningParam != null) {
			fineTuningParam.reset();
		}

		// A positive default type marks a filter as already chosen and selects that list index.
		// The missing-source default is SOURCE_FROM_MYPHOTOS_FILTER.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			filePath = bundle.getString("image_path");
			this.bundle = bundle;
			photoSource = bundle.getInt(
					"filter_photo_from",
					SOURCE_FROM_MYPHOTOS_FILTER);
			defaultFilterType = bundle.getInt("value_default_filter_type");
			if (defaultFilterType > 0) {
				hasFilter = true;
				selectedFilterIndex = defaultFilterType;
			}
		} else {
			this.bundle = new Bundle();
		}

		renrenFilter = new RenrenFilter();
		
		
		gpuImage = new GPUImageNew(this);

		// Preview size is 640: cropped bytes are scaled to 640 by 640, and files are decoded with
		// a sample size for about 640 wide.
		if (photoSource == SOURCE_FROM_CAMERA_CUT) {
			originBitmap = Bitmap
					.createScaledBitmap(
							BitmapFactory
									.decodeByteArray(
											NewCropRectImgActivity.croppedImageData, 0, NewCropRectImgActivity.croppedImageData.length),
							640,
							640, true);
		} else if (photoSource == SOURCE_FROM_MYPHOTOS_FILTER) {
			originBitmap = loadPreviewBitmap();
		} else if (photoSource == SOURCE_FROM_CAMERA_STRAIGHT) {
			originBitmap = loadPreviewBitmap();
		}
		// The screen finishes when the image fails to load, and the code below is skipped.
		if (null == originBitmap) {
			Toast.makeText(FilterShowActivity.this, "加载图片失败",
					Toast.LENGTH_SHORT).show();
			FilterShowActivity.this.finish();
			return;
		} else {
			// workingBitmap is a copy, so later edits never change originBitmap.
			workingBitmap = Bitmap.createBitmap(originBitmap);
			renrenFilter.setBitmap(workingBitmap);
		}

		mainContainer = (RelativeLayout) findViewById(R.id.main_view_container);
		imageFrame = (FrameLayout) findViewById(R.id.image_frame);
		previewFrame = (FrameLayout) findViewById(R.id.preview_frame);
		originImageView = (ImageView) findViewById(R.id.origin_image_view);
		previewImageView = (ImageView) findViewById(R.id.preview_image_view);
		originImageView.setImageBitmap(originBitmap);
		previewImageView.setImageBitmap(workingBitmap);
		
		int picW = originBitmap.getWidth();
		int picH = originBitmap.getHeight();
		int imageFrameWidth = AppInfo.screenWidth;
		// Height left for the picture after removing the title bar and the filter tab bar.
		int imageFrameHeight = (int) (AppInfo.screenHeight
				- getResources().getDimension(R.dimen.title_bar_height) -
				getResources().getDimension(R.dimen.filter_tab_bar_height));//除去filter底部栏和顶部栏
		// Checks whether the picture, scaled to screen width, fits in that height. Example: a 640
		// by 480 picture on a 1080-wide screen needs 480 * 1080 / 640 = 810 pixels. Integer
		// division is used.
		if (picH * imageFrameWidth / picW <= imageFrameHeight) {
			topFrameWidth = AppInfo.screenWidth;
			topFrameHeight = (int) (AppInfo.screenHeight
					- getResources().getDimension(R.dimen.title_bar_height));
			FrameLayout.LayoutParams outerFrameParams = new FrameLayout.LayoutParams(
					topFrameWidth, topFrameHeight);
			imageFrame.setLayoutParams(outerFrameParams);
			
			previewFrameWidth = AppInfo.screenWidth;
			previewFrameHeight = (int) (AppInfo.screenHeight
					- getResources().getDimension(R.dimen.title_bar_height) -
					getResources().getDimension(R.dimen.filter_tab_bar_height));
			FrameLayout.LayoutParams previewFrameParams = (FrameLayout.LayoutParams)previewFrame.getLayoutParams();
			previewFrameParams.width = previewFrameWidth;
			previewFrameParams.height = previewFrameHeight;
			previewFrame.setLayoutParams(previewFrameParams);
			
			
			// In the fitting case the views are screen-wide with a height that keeps the aspect
			// ratio, centred in the preview frame.
			int imageViewWidth = AppInfo.screenWidth;
			int imageViewHeight = 0;
			double ratio;
			ratio = originBitmap.getHeight() * 1.0 / originBitmap.getWidth();
			imageViewHeight = (int) (ratio * imageViewWidth);
			FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
					imageViewWidth, imageViewHeight);
			imageViewParams.gravity = Gravity.CENTER;
			originImageView.setLayoutParams(imageViewParams);
			previewImageView.setLayoutParams(imageViewParams);
		} else {
			
			int imageViewWidth = AppInfo.screenWidth;
			int imageViewHeight = 0;
			double ratio;
			ratio = originBitmap.getHeight() * 1.0 / originBitmap.getWidth();
			imageViewHeight = (int) (ratio * imageViewWidth);
			FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
					imageViewWidth, imageViewHeight);
			imageViewParams.gravity = Gravity.TOP;
			originImageView.setLayoutParams(imageViewParams);
			previewImageView.setLayoutParams(imageViewParams);
		}

		loadingBar = (ProgressBar) findViewById(R.id.progress_bar);
		filterListView = (FilterListView) findViewById(R.id.filter_list_view);
		filterPanel = (LinearLayout) findViewById(R.id.filter_panel);

		filterModeButton = (ImageView) findViewById(R.id.filter_mode_btn);
		filterModeButton.setImageResource(R.drawable.filter_tab_filter_press);
		effectToggleButton = (ImageView) findViewById(R.id.effect_mode_btn);
		effectToggleButton.setImageResource(R.drawable.filter_tab_effect_normal);
		adjustModeButton = (ImageView) findViewById(R.id.adjust_mode_btn);
		adjustModeButton.setImageResource(R.drawable.filter_tab_adjust_normal);

		backButton = (ImageView) findViewById(R.id.back_btn);
		saveButton = (TextView) findViewById(R.id.save_btn);

		seekBar = (SeekBar) findViewById(R.id.filter_seekbar);

		applySeekButton = (ImageView) findViewById(R.id.apply_seek_btn);
		cancelSeekButton = (ImageView) findViewById(R.id.cancel_seek_btn);

		seekBarPanel = (LinearLayout) findViewById(R.id.seek_bar_panel);
		// The panel consumes every touch so that touches do not reach the views beneath it.
		seekBarPanel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		adjustPanel = (LinearLayout) findViewById(R.id.adjust_panel);
		applyAdjustButton = (ImageView) findViewById(R.id.apply_adjust_btn);
		cancelAdjustButton = (ImageView) findViewById(R.id.cancel_adjust_btn);

		adjustPanel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		seekBarContainer = (RelativeLayout) findViewById(R.id.seek_bar_container);

		// The centred slider runs from -50 to 50, and normalized 0.5 puts it at the midpoint,
		// value 0.
		startPointSeekBar = new StartPointSeekBar(-50, 50, this);
		startPointSeekBar.setNormalizedValue(0.5);
		seekBarContainer.addView(startPointSeekBar);

		startPointSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar$OnSeekBarChangeListener() {
			@Override
			public final void onStartPointChanged(
					final StartPointSeekBar seekBar,
					final Object progress) {
				int rawProgress = (Integer) progress;
				// Shifts the value into 0 to 100 for the fine-tuning values. Example: -20 becomes
				// 30.
				final int adjustedProgress = rawProgress + 50;
				switch (editMode) {
				case FILTER_MODE:

					break;
				case ADJUST_MODE:

					setLoading(true);
					new FilterShowActivity$ProcessPreviewThread(FilterShowActivity.this, null,
							selectedAdjustIndex, adjustedProgress).start();
					break;
				default:
					break;
				}
			}
		});

		filterListView
				.setOnFilterItemSelectListener(new FilterListView$OnFilterItemSelectListener() {
					@Override
					public final void onFilterItemSelected(
							FilterData data,
							final int position) {

						if (editMode == ADJUST_MODE) {

							// In adjust mode the position selects one of eight values (0
							// brightness through 7 the corner value), and its stored value is kept
							// for a later cancel.
							selectedAdjustIndex = position;
							switch (selectedAdjustIndex) {
							case 0:
								currentAdjustValue = fineTuningParam
										.getValue(FilterType.BRIGHTNESS);
								break;
							case 1:
								currentAdjustValue = fineTuningParam
										.getValue(FilterType.CONTRAST);
								break;
							case 2:
								currentAdjustValue = fineTuningParam
										.getValue(FilterType.SATURATION);
								break;
							case 3:
								currentAdjustValue = fineTuningParam
										.getValue(FilterType.COLORTEMP);
								break;
							case 4:
								currentAdjustValue = fineTuningParam
										.getValue(FilterType.HIGHLIGHT);
								break;
							case 5:
								currentAdjustValue = fineTuningParam
										.getValue(FilterType.SHADOW);
								break;
							case 6:
								currentAdjustValue = fineTuningParam
										.getValue(FilterType.SHARPEN);
								break;
							case 7:
								currentAdjustValue = fineTuningParam
										.getValue(FilterType.DRAKCORNER);
								break;

							}

							// The pending picture starts as a copy of the current one, so apply is
							// valid even when the slider is never moved.
							processedBitmap = Bitmap.createBitmap(workingBitmap);
							// The first four types use the centred slider and the others use the
							// plain bar. A stored value of 50 maps to normalized 0.5, which is the
							// centre.
							if (data.filterType
									.equals(FilterType.BRIGHTNESS)
									|| data.filterType
											.equals(FilterType.CONTRAST)
									|| data.filterType
											.equals(FilterType.SATURATION)
									|| data.filterType
											.equals(FilterType.COLORTEMP)) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adjustPanel.setVisibility(View.VISIBLE);
										mainContainer.setVisibility(View.INVISIBLE);
										switch (position) {
										case 0: {
											startPointSeekBar
													.setNormalizedValue((double) (currentAdjustValue / 100.0));
											startPointSeekBar
													.setEnabled(true);
											break;
										}
										case 1: {
											startPointSeekBar
													.setNormalizedValue((double) (currentAdjustValue / 100.0));
											startPointSeekBar
													.setEnabled(true);
											break;
										}
										case 2: {
											startPointSeekBar
													.setNormalizedValue((double) (currentAdjustValue / 100.0));
											startPointSeekBar
													.setEnabled(true);
											break;
										}
										case 3: {
											startPointSeekBar
													.setNormalizedValue((double) (currentAdjustValue / 100.0));
											startPointSeekBar
													.setEnabled(true);
											break;
										}

										}
									}
								});
							} else {

								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										seekBarPanel.setVisibility(View.VISIBLE);
										mainContainer.setVisibility(View.INVISIBLE);
										switch (position) {
										case 4: {
											seekBar.setProgress(currentAdjustValue);
											seekBar.setEnabled(true);
											break;
										}
										case 5: {
											seekBar.setProgress(currentAdjustValue);
											seekBar.setEnabled(true);
											break;
										}
										case 6: {
											seekBar.setProgress(currentAdjustValue);
											seekBar.setEnabled(true);
											break;
										}
										case 7: {
											seekBar.setProgress(currentAdjustValue);
											seekBar.setEnabled(true);
											break;
										}

										}
									}
								});

							}

						} else if (editMode == FILTER_MODE && !busy) {
							// Picking a filter turns the effect off and resets the alpha to fully
							// opaque.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									setLoading(true);
									effectToggleButton.setImageResource(R.drawable.filter_tab_effect_normal);
									effectEnabled = false;
									alphaPercent = 100;
									previewImageView.setAlpha(1.0f);
								}
							});

							// NORMAL also drops any applied adjustment.
							if (data.filterType == FilterType.NORMAL) {
								hasFilter = false;
								adjustApplied = false;
							} else {
								hasFilter = true;
							}
							// busy is set directly here because setLoading only changes it after
							// two posts. Without this, a second pick could start before the flag
							// is set.
							busy = true;
							new FilterShowActivity$ProcessPreviewThread(FilterShowActivity.this, data,
									position, 0).start();
							System.gc();
							selectedFilterIndex = position;
						}

					}

					@Override
					public final void onSelectedItemClicked() {
						if (filterListView.getSelectedData().filterType != FilterType.NORMAL) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									seekBarPanel.setVisibility(View.VISIBLE);
									seekBar.setProgress(alphaPercent);
									mainContainer.setVisibility(View.INVISIBLE);
								}
							});
						}
					}

					@Override
					public final boolean canSelect() {
						return !busy;
					}

				});

		// show the original picture while the image is pressed
		imageFrame.setOnTouchListener(new View.OnTouchListener() {

			// Hiding the preview reveals the original image view behind it while a finger is down.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					previewImageView.setVisibility(View.INVISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					previewImageView.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_CANCEL:
					previewImageView.setVisibility(View.VISIBLE);
					break;
				}

				return true;
			}
		});

		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		applySeekButton.setOnClickListener(this);
		cancelSeekButton.setOnClickListener(this);

		applyAdjustButton.setOnClickListener(this);
		cancelAdjustButton.setOnClickListener(this);

		effectToggleButton.setOnClickListener(this);
		filterModeButton.setOnClickListener(this);
		adjustModeButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);

		// The loading state set here is cleared by the preview thread that the list handler starts
		// for the default entry.
		setLoading(true);
		preProcessThread = new FilterShowActivity$PreProcessThread(this,
				filterListHandler);
		preProcessThread.start();
		
		IntentFilter intentFilter = new IntentFilter(FILTER_LOGIN_SUCCESS_ACTION);
		// Registered last. onDestroy tolerates the case where this line was never reached.
		registerReceiver(loginSuccessReceiver, intentFilter);
		
	}
	
	private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			preProcessThread = new FilterShowActivity$PreProcessThread(FilterShowActivity.this,
					filterListHandler);
			preProcessThread.start();
		}
	};

	private void switchEditMode(int newEditMode) {
		// EFFECT_MODE returns before the list is repopulated. Turning the effect on renders it in
		// the background, and turning it off rebuilds the picture from the flags.
		switch (newEditMode) {
		case EFFECT_MODE:
			if (!effectEnabled) {
				effectToggleButton
						.setImageResource(R.drawable.filter_tab_effect_press);
				effectEnabled = true;
				setLoading(true);
				new FilterShowActivity$ProcessPreviewThread(FilterShowActivity.this, null,
						EFFECT_PROCESS_PREVIEW, -1).start();

			} else {
				setLoading(true);
				effectToggleButton
						.setImageResource(R.drawable.filter_tab_effect_normal);
				effectEnabled = false;
				// With no filter and no adjustment, the original is shown again at once.
				if (!hasFilter && !adjustApplied) {
					workingBitmap = Bitmap.createBitmap(originBitmap);
					filteredBitmap = null;
					savedPreviewBitmap = null;
					processedBitmap = null;
					processedBitmap = null;

					previewImageView.setImageBitmap(workingBitmap);
					setLoading(false);
				} else if (hasFilter && !adjustApplied) {
					workingBitmap = Bitmap.createBitmap(filteredBitmap);
					previewImageView.setImageBitmap(workingBitmap);
					savedPreviewBitmap = null;
					processedBitmap = null;
					processedBitmap = null;
					setLoading(false);
				} else if (!hasFilter && adjustApplied) {
					filteredBitmap = null;
					savedPreviewBitmap = null;
					processedBitmap = null;
					new FilterShowActivity$ProcessPreviewThread(FilterShowActivity.this, null,
							ORIGIN_ADJUST_PROCESSING, -1).start();
				} else {
					processedBitmap = null;
					savedPreviewBitmap = null;
					new FilterShowActivity$ProcessPreviewThread(FilterShowActivity.this, null,
							ADJUST_PROCESSING, -1).start();
				}
			}
			return;

		case FILTER_MODE:
			filterModeButton
					.setImageResource(R.drawable.filter_tab_filter_press);
			adjustModeButton
					.setImageResource(R.drawable.filter_tab_adjust_normal);
			break;

		case ADJUST_MODE:
			filterModeButton
					.setImageResource(R.drawable.filter_tab_filter_normal);
			adjustModeButton
					.setImageResource(R.drawable.filter_tab_adjust_press);
			gpuImage.setImage(filteredBitmap);

			break;

		}
		FilterShowActivity.this.filterPanel.setVisibility(View.VISIBLE);

		// List 1 holds the adjust items and list 0 the filters. Each mode restores its own stored
		// selection.
		if (newEditMode == ADJUST_MODE) {
			filterList = FilterHelper.getFilterList(1);
		} else if (newEditMode == FILTER_MODE) {
			filterList = FilterHelper.getFilterList(0);
		}
		if (filterList != null && !filterList.isEmpty()) {
			if (editMode == ADJUST_MODE) {
				filterListView.populate(1, filterList, selectedAdjustIndex,
						false);
			} else if (editMode == FILTER_MODE) {
				filterListView.populate(0, filterList, selectedFilterIndex,
						false);
			}
			filterListView.invalidate();

			FilterShowActivity.this.filterPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Result of the last filter on originBitmap, or null after NORMAL. ADJUST_PROCESSING and the
	 * effect-off path read it.
	 */
	Bitmap filteredBitmap;
	/**
	 * Effect result. Adjust previews start from it while the effect is enabled.
	 */
	Bitmap savedPreviewBitmap;
	/**
	 * Set when an alpha is applied and cleared when a new filter preview finishes. Save only
	 * blends while it is true.
	 */
	boolean seekChanged;
	/**
	 * Live alpha from the bar, not yet committed.
	 */
	private int lastSeekValue = 100;

	/**
	 * Writes the value captured when the item was picked back into the shared parameters, undoing
	 * any slider previews. An index outside 0 to 7 changes nothing.
	 */
	private void saveAdjustValue() {
		switch (selectedAdjustIndex) {
		case 0: {
			fineTuningParam.setValue(currentAdjustValue,
					FilterType.BRIGHTNESS);
			break;
		}
		case 1: {
			fineTuningParam.setValue(currentAdjustValue,
					FilterType.CONTRAST);
			break;
		}
		case 2: {
			fineTuningParam.setValue(currentAdjustValue,
					FilterType.SATURATION);
			break;
		}
		case 3: {
			fineTuningParam.setValue(currentAdjustValue,
					FilterType.COLORTEMP);
			break;
		}
		case 4: {
			fineTuningParam.setValue(currentAdjustValue,
					FilterType.HIGHLIGHT);
			break;
		}
		case 5: {
			fineTuningParam.setValue(currentAdjustValue,
					FilterType.SHADOW);
			break;
		}
		case 6: {
			fineTuningParam.setValue(currentAdjustValue,
					FilterType.SHARPEN);
			break;
		}
		case 7: {
			fineTuningParam.setValue(currentAdjustValue,
					FilterType.DRAKCORNER);
			break;
		}

		}

	}
	
	/**
	 * Two-pass decode: bounds only first, then pixels with a sample size for about 640 wide. It
	 * returns null when there is no path or memory runs out, and onCreate then finishes the
	 * screen.
	 */
	private Bitmap loadPreviewBitmap() {
		Bitmap bitmap = null;
		try {
			if (filePath != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, options);
				options.inSampleSize = calculateInSampleSize(options, 640);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(filePath, options);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 加载用于保存的图片，宽度最大1080
	 * @return
	 */
	final Bitmap loadFullSizeBitmap() {
		Bitmap bitmap = null;
		try {
			if (filePath != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, options);
				// Example: 4000 wide gives sample 4 and a 1000-wide bitmap, which is kept. 3000
				// wide gives 3, rounded down to 2 by the decoder, which is 1500 wide.
				options.inSampleSize = calculateInSampleSize(options, 1080);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(filePath, options);
				// Bitmaps still wider than 1080 are scaled to 1080 with the same aspect ratio.
				// Example: 1500 by 2000 becomes 1080 by 1440.
				if (bitmap.getWidth() > 1080) {
					bitmap = Bitmap.createScaledBitmap(bitmap, 1080, bitmap.getHeight() * 1080 / bitmap.getWidth(), true);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

}
