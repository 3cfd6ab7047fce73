/*
 * Full-screen video capture screen: it opens a camera while creating the screen, shows its preview
 * on a SurfaceView and records clips with MediaRecorder to timestamped files under
 * CameraUtil.videoDirectory. startPreview must run before recording, because it picks the
 * CamcorderProfile that both the preview size and the recorder use. startVideoRecording unlocks
 * the camera for the recorder; stopVideoRecording finishes the file, adds it to the media content
 * provider, and then calls releaseMediaRecorder, which locks the camera again. The flags
 * isRecording, isPaused and isPreviewing, together with camera and surfaceHolder, are shared by
 * the lifecycle callbacks, the click handlers and the surface callbacks. A main-thread handler
 * ticks the elapsed-time label and clears keep-screen-on after two idle minutes.
 */
package com.meltavex.photo.android.ui.channel.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.camera.CameraManager;
import com.meltavex.photo.android.ui.camera.CameraUtil;
import com.meltavex.photo.android.ui.channel.picture.ChannelCameraActivity;
import com.meltavex.photo.android.ui.channel.picture.ChannelPlayPhotoActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoCameraActivity extends Activity implements
		MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener,
		SurfaceHolder.Callback,  View.OnClickListener {

	/**
	 * Message codes handled by MainHandler; they only need to differ from each other.
	 */
	private static final int MSG_CLEAR_SCREEN_ON_FLAG = 4;
	private static final int MSG_UPDATE_RECORDING_TIME = 5;

	/**
	 * Results of getStorageStatus. Only OK lets startVideoRecording build a recorder and lets
	 * stopVideoRecording insert the clip into the media database; the other three each pick a hint
	 * text in updateOnScreenHint.
	 */
	private static final int STORAGE_STATUS_OK = 0;
	private static final int STORAGE_STATUS_LOW = 1;
	private static final int STORAGE_STATUS_NONE = 2;
	private static final int STORAGE_STATUS_FULL = 3;

	private RelativeLayout previewContainer; 
	private RelativeLayout bottomPanel;//底部做后显示面板
	
	private CameraManager cameraManager;

	private SurfaceView surfaceView;
	private ImageView switchCameraButton; 
	ImageView flashButton;
	private ImageView settingsButton;
	private RoundedImageView thumbnailView;

	TextView timeView;
	ImageView recordingIndicator;
	ImageView recordButton;

	private MyOrientationEventListener orientationListener;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Snaps a sensor angle to the nearest quarter turn using integer division, wrapping 360 back
	 * to 0. For example 44 gives 89/90=0, so 0; 46 gives 91/90=1, so 90; 350 gives 395/90=4, so
	 * 360%360=0.
	 */
	public static int roundOrientation(int orientation)
	{
		return (orientation + 45) / 90 * 90 % 360;
	}


	
	/**
	 * Current flash parameter. startPreview forces it to off for front cameras and sets it to off
	 * when it is still null; toggleFlashMode flips it between off and torch.
	 */
	String flashMode;
	/**
	 * Index into VideoCameraManager's camera info array, saved through SettingManager so the same
	 * camera is chosen next time.
	 */
	int cameraId;
	int cameraCount;
	Camera camera;

	MediaRecorder mediaRecorder;

	SurfaceHolder surfaceHolder = null;
	/**
	 * Set by the preview thread in onCreate. onResume checks it so it does not try to open the
	 * camera again after the error dialog.
	 */
	boolean cameraInitFailed = false;

	int storageState = STORAGE_STATUS_OK;

	/**
	 * Taken from SystemClock.uptimeMillis, so changes to the wall clock do not disturb the
	 * elapsed-time label.
	 */
	long recordStartTime;
	boolean isRecording = false;
	boolean isPaused = false;
	/**
	 * True from a successful camera.startPreview until the preview is stopped in startPreview or
	 * the camera is dropped by releaseCamera; onResume skips restarting the preview while it is
	 * set.
	 */
	private boolean isPreviewing = false;

	// Set by the first back press while recording; a second press stops the recording.
	boolean exitPending = false;

	private Camera.AutoFocusCallback autoFocusCallback;

	AudioManager audioManager;

	// Handle all UI related tasks.
	final Handler mHandler = new MainHandler();
	
	ThumbnailController thumbnailController;

	private ParcelFileDescriptor videoFileDescriptor;
	/**
	 * Path the recorder is writing to now. lastVideoPath keeps the most recent finished clip for
	 * the thumbnail and for the media insert.
	 */
	String videoFilePath;
	private String lastVideoPath;
	private Uri videoUri;

	/**
	 * Cached parameters, read again after each setParameters in startPreview so that later flash
	 * toggles start from what the camera accepted.
	 */
	Camera.Parameters cameraParameters;
	/**
	 * Chosen by chooseVideoProfile. It supplies the preview size, the preview frame rate and every
	 * recorder setting passed through setProfile.
	 */
	CamcorderProfile camcorderProfile;
	
	/**
	 * Last rounded device angle. It stays unknown until the listener reports a real angle, and
	 * while unknown the recording rotation hint is 0.
	 */
	int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
	int displayOrientation = 0;
	private ContentResolver mContentResolver;
	/**
	 * Metadata row built when recording starts; stopVideoRecording adds _size and inserts it.
	 */
	ContentValues videoValues;
	private OnScreenHint onScreenHint;
	/**
	 * Lets other components close this screen by broadcasting the action "finish_video".
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {			
			VideoCameraActivity.this.finish();
		}
	};

	@Override
	public void onCreate(Bundle icicle)
	{
		// Window features and flags are set before setContentView, which the framework requires;
		// FEATURE_PROGRESS further down follows the same rule.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(icicle);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		Window window = getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		// When the system brightness is automatic, this window uses a fixed 0.7 brightness
		// instead. Users with manual brightness keep their own level.
		boolean auto = Settings.System.getInt(getContentResolver(), Settings.
				System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		if(auto){
			winParams.screenBrightness = 0.7f;
			window.setAttributes(winParams);
		}
		cameraManager = CameraManager.getInstance(this, 43, 1);
		cameraId = SettingManager.getInstance().getVideoCameraId();		
		// Used as the modulus when cycling cameras: with 2 cameras and cameraId 1, (1+1)%2 gives
		// 0, back to the first camera.
		cameraCount = VideoCameraManager.getInstance().getNumberOfCameras();
		// autoFocus needs a callback object; the focus result is ignored.
		autoFocusCallback = new  Camera.AutoFocusCallback() {
			
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				
			}
		};

		mContentResolver = getContentResolver();

		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.video_camera_layout);		

		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		switchCameraButton = (ImageView)findViewById(R.id.btn_switch_camera);
		switchCameraButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching is ignored during a recording so the active recorder keeps its camera.
				if(!isRecording)
					switchCamera((cameraId + 1) % cameraCount);
			}
		});
		
		flashButton = (ImageView)findViewById(R.id.btn_flash_mode);
		flashButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 				
				toggleFlashMode();
			}
		});				
		
		settingsButton = (ImageView)findViewById(R.id.btn_settings);
		settingsButton.setOnClickListener(new  OnClickListener() {			
			
			@Override
			public void onClick(View arg0) {
				// Despite its name, the settings button opens the still-photo camera screen.
				openPhotoCamera();
			}
		});
		
		previewContainer = (RelativeLayout) findViewById(R.id.rl_preview_container);
		bottomPanel = (RelativeLayout)findViewById(R.id.rl_bottom_panel);
		
		AppInfo.initScreenMetrics(this);		
		int longSide = AppInfo.screenLongSide;
		int shortSide = AppInfo.screenShortSide;		
		
		ViewGroup.LayoutParams lp = previewContainer.getLayoutParams();		
		// Gives the preview a 4:3 height based on the screen's short side; a short side of 720 px
		// gives 960 px.
		lp.height = shortSide * 4 / 3; 
		previewContainer.setLayoutParams(lp);
		
		lp = bottomPanel.getLayoutParams();		
		// The bottom panel takes what is left of the long side after Methods.dipToPx(50) and the
		// preview. If that call returned 100 on a 1280 px screen, the panel would be 1280-100-960
		// = 220 px.
		lp.height = (longSide - Methods.dipToPx(50) - previewContainer.getLayoutParams().height); 
		bottomPanel.setLayoutParams(lp);
		
		SurfaceHolder holder = surfaceView.getHolder();
		// Lets surfaceChanged hand the surface to the camera and record it in surfaceHolder.
		holder.addCallback(this);
		// Push buffers are needed for camera preview on older Android releases; newer ones ignore
		// this setting.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		timeView = (TextView) findViewById(R.id.record_time);
		recordingIndicator = (ImageView) findViewById(R.id.recording_indicator);
		recordButton = (ImageView) findViewById(R.id.shutter_btn);
		recordButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view)
			{
				// The shutter toggles recording: it stops and shows the thumbnail, or it starts a
				// new clip.
				if(isRecording)
					stopAndShowThumbnail();
				else
					startVideoRecording();
			}

		});
		recordButton.setImageResource(R.drawable.camera_btn_video);

		thumbnailView = (RoundedImageView) findViewById(R.id.thumbnail);		
		
		thumbnailController = new ThumbnailController(getResources(),
				thumbnailView, mContentResolver);		
		thumbnailView.setOnClickListener(this);


		// Created here, but it only reports angles between enable in onResume and disable in
		// onPause.
		orientationListener = new MyOrientationEventListener(this);

        // Open the camera and start the preview before going on.
        Thread t = new Thread(new Runnable() {
            public void run() {
            	try {
            		startPreview();
            	} catch (CameraHardwareException e) {
            		cameraInitFailed = true;
            	}
            }
        });
        t.start();
        
        // join blocks onCreate until the worker has finished startPreview. If that failed, the
        // error dialog is shown and onCreate returns before finishReceiver is registered, which is
        // why onDestroy tolerates an unregistered receiver.
        try {
        	t.join();
        	if (cameraInitFailed) {
        		showCameraError();
        		return;
        	}
        } catch (InterruptedException ex) {
        	// ignore
        }
        
        registerReceiver(finishReceiver, new IntentFilter("finish_video"));
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(finishReceiver);
		} catch (IllegalArgumentException e) {
			// Not registered when the camera could not be opened in onCreate.
		}
	}

	/**
	 * Saves the new id, ends any recording (saving it and showing its thumbnail) or just frees the
	 * recorder, releases the camera, and then tryStartPreview opens the newly chosen one. It is
	 * ignored while paused, because onPause has already released the camera.
	 */
	private void switchCamera(int index)
	{
		if (isPaused)
			return;

		cameraId = index;
		SettingManager.getInstance().setVideoCameraId(cameraId);
		if (isRecording)
			stopAndShowThumbnail();
		else
			stopVideoRecording();
		releaseCamera();
		tryStartPreview();
	}

	/**
	 * Flips flashMode and its icon, but puts the mode into the parameters only when the camera
	 * lists it as supported; the cached parameters are sent in either case. This needs camera and
	 * cameraParameters set by startPreview. Front cameras disable the button, so it is not reached
	 * for them.
	 */
	private void toggleFlashMode()
	{
		flashMode = flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)
				? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		flashButton.setImageResource(flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)
				? R.drawable.flash_off_disabled : R.drawable.video_flash_torch);
		List<String> modes = cameraParameters.getSupportedFlashModes();
		if (listContainsString(flashMode, modes)) {
			cameraParameters.setFlashMode(flashMode);
		}
		camera.setParameters(cameraParameters);
	}

	/**
	 * Refuses while finishing or recording. overridePendingTransition(0, 0) switches screens
	 * without an animation.
	 */
	private boolean openPhotoCamera()
	{
		if (isFinishing() || isRecording)
			return false;

		startActivity(new Intent(this, ChannelCameraActivity.class));
		overridePendingTransition(0, 0);
		return true;
	}
	
	/**
	 * Tries CamcorderProfile quality values 0 through 7 in order and skips any that throw. The
	 * first profile whose height matches the size is kept with its width overwritten, or the first
	 * whose width matches is kept with its height overwritten. For a 1280x720 size, a 1280x720
	 * profile matches on height. If nothing matches, camcorderProfile is left unchanged, which
	 * startPreview checks.
	 */
	private void chooseVideoProfile(Camera.Size size){
		for(int idx = 0; idx < 8; idx++){
			CamcorderProfile profile;
        	try {
				profile = CamcorderProfile.get(cameraId, idx);
			} catch (Exception e) {
				continue;
			}        	
		    
		    if(profile.videoFrameHeight == size.height){
		    	camcorderProfile = profile;
		    	camcorderProfile.videoFrameWidth = size.width;
		    	return;
		    }      	
		    
		    if(profile.videoFrameWidth == size.width){
		    	 camcorderProfile = profile;
		    	 camcorderProfile.videoFrameHeight = size.height;
		    	 return;
		    }
		}
	}
	
	/**
	 * Builds the title and message from string resources and hands them to
	 * CameraUtil.showExitDialog.
	 */
	private void showCameraError()
	{
		Resources ress = getResources();

		String dialogTitle = ress.getString(R.string.camera_error_title);
		String dialogMessage = ress.getString(R.string.cannot_connect_camera);

		CameraUtil.showExitDialog(this, dialogTitle, dialogMessage);
	}

	/**
	 * Turns CameraHardwareException into the error dialog and a false result, which onResume uses
	 * to decide whether to go on. Runtime exceptions from the preview steps still reach the
	 * caller.
	 */
	final boolean tryStartPreview()
	{
		try
		{
			startPreview();
		} catch (CameraHardwareException e)
		{
			showCameraError();
			return false;
		}
		return true;
	}
	
	/**
	 * OK leaves msg null, so an existing hint is cancelled and dropped; any other state reuses one
	 * hint and replaces its text.
	 */
	final void updateOnScreenHint()
	{
		String msg = null;

		switch (storageState) {
		case STORAGE_STATUS_LOW:
			msg = getString(R.string.spaceIsLow_video);
			break;

		case STORAGE_STATUS_FULL:
			msg = getString(R.string.storageIsFull);
			break;

		case STORAGE_STATUS_NONE:
			msg = getString(R.string.storageNotAvailable);
			break;
		}

		if (msg != null) {
			if (onScreenHint == null) {
				onScreenHint = OnScreenHint.makeText(this, msg);
			} else {
				onScreenHint.setText(msg);
			}
			onScreenHint.show();
		} else if (onScreenHint != null) {
			onScreenHint.cancel();
			onScreenHint = null;
		}
	}

	/**
	 * MediaRecorder needs its sources set before setProfile, and all configuration done before
	 * prepare, so the steps below keep that order. isRecording becomes true only after start
	 * succeeds.
	 */
	private void startVideoRecording()
	{
		if (storageState != STORAGE_STATUS_OK)
			return;

		if (camera != null && surfaceHolder != null)
		{
			getIntent().getExtras();
			mediaRecorder = new MediaRecorder();
			// Unlocking lets the recorder use the camera; releaseMediaRecorder locks it again.
			camera.unlock();
			mediaRecorder.setCamera(camera);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setProfile(camcorderProfile);
			// A maximum duration of zero turns off the duration limit.
			mediaRecorder.setMaxDuration(0);

			if (storageState != STORAGE_STATUS_OK)
			{
				mediaRecorder.setOutputFile("/dev/null");
			} else
			{
				long dateTaken = System.currentTimeMillis();
				Date date = new Date(dateTaken);
				// The file name is the current time formatted with the pattern from resources plus
				// ".mp4"; mkdirs creates the folder if it is missing.
				String title = new SimpleDateFormat(getString(R.string.video_file_name_format)).format(date);
				String displayName = title + ".mp4";
				String directory = CameraUtil.videoDirectory;
				String filePath = directory + "/" + displayName;
				new File(directory).mkdirs();
				ContentValues values = new ContentValues(7);
				values.put("title", title);
				values.put("_display_name", displayName);
				values.put("datetaken", dateTaken);
				values.put("mime_type", "video/3gpp");
				values.put("_data", filePath);
				// Kept so that stop can either register this file in the media database or delete
				// it.
				videoFilePath = filePath;
				new StringBuilder("Current camera video filename: ").append(videoFilePath);
				videoValues = values;
				mediaRecorder.setOutputFile(videoFilePath);
			}

			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

			// Leave some room below the free storage space.
			long maxFileSize = getAvailableStorage() - 128 * 1024L;
			// Continuing the example above: with 10,000,000 bytes free, the cap is 10,000,000 -
			// 131,072 = 9,868,928 bytes.
			long requestedSizeLimit = 0L;
			if (requestedSizeLimit > 0L && requestedSizeLimit < maxFileSize)
			{
				maxFileSize = requestedSizeLimit;
			}
			try
			{
				// A rejected cap is ignored and recording goes on without one; hitting an accepted
				// cap raises MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED in onInfo.
				mediaRecorder.setMaxFileSize(maxFileSize);
			} catch (RuntimeException e)
			{
			}

			int rotation = 0;
			if (lastOrientation != OrientationEventListener.ORIENTATION_UNKNOWN)
			{
				Camera.CameraInfo info = VideoCameraManager.getInstance().getCameraInfo()[cameraId];
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				{
					// A front camera's image is mirrored, so the device angle is subtracted from
					// the sensor angle, and 360 is added to keep the result non-negative. Sensor
					// 270 with device 90 gives (270-90+360)%360 = 180.
					rotation = (info.orientation - lastOrientation + 360) % 360;
				} else
				{
					// For a back camera the angles add: sensor 90 with device 270 gives 360%360 =
					// 0.
					rotation = (info.orientation + lastOrientation) % 360;
				}
			}
			mediaRecorder.setOrientationHint(rotation);

			try
			{
				// On failure the recorder is released, which also relocks the camera, and the
				// error is rethrown unchecked to the click handler.
				mediaRecorder.prepare();
			} catch (IOException e)
			{
				Log.e("videocamera", "prepare failed for " + videoFilePath, e);
				releaseMediaRecorder();
				throw new RuntimeException(e);
			}

			// The listeners are attached after prepare; stopVideoRecording detaches them before
			// stop so no callback arrives during teardown.
			mediaRecorder.setOnErrorListener(this);
			mediaRecorder.setOnInfoListener(this);
		}

		// The recorder is null when the camera or the surface was missing, so nothing starts.
		if (mediaRecorder == null)
			return;

		// Broadcasts a pause command on the music service command action so playback does not go
		// on during capture.
		Intent pauseIntent = new Intent("com.android.music.musicservicecommand");
		pauseIntent.putExtra("command", "pause");
		sendBroadcast(pauseIntent);

		// The focus listener ignores changes; the same listener object is passed to
		// abandonAudioFocus in releaseMediaRecorder.
		audioManager.requestAudioFocus(audioFocusListener,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);

		try
		{
			// If start fails, the recorder is released and isRecording stays false.
			mediaRecorder.start();
		} catch (RuntimeException e)
		{
			Log.e("videocamera", "Could not start media recorder. ", e);
			releaseMediaRecorder();
			return;
		}

		isRecording = true;
		// Shows 00:00:00, starts the one-second ticks and cancels the pending clear of
		// keep-screen-on, so the screen stays lit for the whole clip.
		recordStartTime = SystemClock.uptimeMillis();
		updateRecordIcon(false);
		timeView.setText("00:00:00");
		recordingIndicator.setVisibility(View.VISIBLE);
		updateRecordingTime();
		mHandler.removeMessages(MSG_CLEAR_SCREEN_ON_FLAG);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Deletes the output file if it is still zero bytes, resets and releases the recorder, and
	 * relocks the camera so this screen owns it again. Even with no recorder, it still relocks the
	 * camera and abandons audio focus.
	 */
	final void releaseMediaRecorder()
	{
		if (mediaRecorder != null) {
			if (videoFilePath != null) {
				File file = new File(videoFilePath);
				if (file.length() == 0L && file.delete()) {
					new StringBuilder("Empty video file deleted: ").append(videoFilePath);
					videoFilePath = null;
				}
			}
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
		
		if (camera != null) {
			camera.lock();
		}

		audioManager.abandonAudioFocus(audioFocusListener);
	}

	/**
	 * stopVideoRecording sets lastVideoPath only when stop succeeds; the mini-kind frame from that
	 * file becomes the thumbnail.
	 */
	final void stopAndShowThumbnail()
	{
		stopVideoRecording();
	
		Bitmap videoFrameBitmap = ThumbnailUtils.createVideoThumbnail(lastVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);
		thumbnailController.setThumbnail(videoFrameBitmap);
	}

	/**
	 * The camera is locked before it is handed back to VideoCameraManager. Clearing isPreviewing
	 * makes the next startPreview open the camera and set it up from scratch.
	 */
	final void releaseCamera()
	{
		if (camera != null)
		{
			camera.lock();
			VideoCameraManager.getInstance().release();
			camera = null;
			isPreviewing = false;
		}
	}
	

	/**
	 * Called after each stop, on recorder errors and on media broadcasts, so the hint follows the
	 * real free space.
	 */
	final void updateStorageState(boolean checkingStorage)
	{
		storageState = getStorageStatus(checkingStorage);
		updateOnScreenHint();
	}
	
	
	/**
	 * Maps getAvailableStorage results: -1 (directory not writable) gives NONE, -2 (StatFs failed)
	 * gives FULL, under 524,288 bytes gives LOW, and anything else gives OK. For example 300,000
	 * bytes gives LOW. Passing false skips the check and reports NONE.
	 */
	private static int getStorageStatus(boolean checkingStorage)
	{
		long avaiable = (checkingStorage) ? getAvailableStorage() : -1;

		if (avaiable == -1) {
				return STORAGE_STATUS_NONE;
		}if (avaiable == -2) {
			return STORAGE_STATUS_FULL;
		}if (avaiable < 512L * 1024L) {
			return STORAGE_STATUS_LOW;
		}
		return STORAGE_STATUS_OK;
	}
	
    /**
     * Returns -1 when CameraUtil.canWriteDcimDir is false, -2 when the lookup throws, and
     * otherwise available blocks times block size on the external storage root.
     */
    static long getAvailableStorage() {
        long availableSpare = -1L;		
        
        try {
        	
        	boolean can = CameraUtil.canWriteDcimDir();
        	
        	if(!can)
        		return -1;
        	
        	String storageDirectory = Environment.getExternalStorageDirectory().toString();
            StatFs stat = new StatFs(storageDirectory);
            // Both factors are cast to long first: 3,000,000 blocks of 4096 bytes is
            // 12,288,000,000, well past the int range.
            availableSpare = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
        } catch (Exception e) {
            Log.e("videocamera", "Fail to access sdcard", e);
            availableSpare = -2L;
        }
  
        return availableSpare;
    }	
	
	static boolean listContainsString(String string, List<String> list)
	{
		// A null list counts as not containing the string; getSupportedFlashModes returns null on
		// cameras without flash.
		return list != null && list.indexOf(string) >= 0;
	}
	
	/**
	 * On any failure the camera is released before the error is rethrown, so it is not left held.
	 */
	private void setPreviewDisplay(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (Throwable ex) {
            releaseCamera();
            throw new RuntimeException("setPreviewDisplay failed", ex);
        }
    }
	
	/**
	 * Order: set the switch and flash controls for the camera's facing, open the camera if none is
	 * held, stop a running preview, attach the surface, set the display orientation, choose a size
	 * and a profile, apply preview size, frame rate, flash and focus, read the parameters back,
	 * then start the preview. Callers handle the CameraHardwareException declared here.
	 */
	final void startPreview() throws CameraHardwareException
	{
		Camera.CameraInfo info = VideoCameraManager.getInstance().getCameraInfo()[cameraId];
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
			flashMode = Camera.Parameters.FLASH_MODE_OFF;
			switchCameraButton.setImageResource(R.drawable.switch_video_front);
			flashButton.setImageResource(R.drawable.flash_off_disabled);
			flashButton.setEnabled(false);
			// Front cameras have the flash control disabled and dimmed to alpha 111 of 255; back
			// cameras get it back at full alpha.
			flashButton.setAlpha(111);
		}			
		else{
			switchCameraButton.setImageResource(R.drawable.switch_video_back);
			flashButton.setEnabled(true);
			flashButton.setAlpha(255);
		}
			
		
		if(camera == null){
			camera = VideoCameraManager.getInstance().open(cameraId);
		}		
		
		// A running preview is stopped before reconfiguring, because the preview size cannot be
		// changed while it runs.
		if (isPreviewing) {
			camera.stopPreview();
			isPreviewing = false;
		}
		
		setPreviewDisplay(surfaceHolder);
		
		CameraUtil.setCameraDisplayOrientation(VideoCameraActivity.this, cameraId, camera);		
		
		cameraParameters = camera.getParameters();

		Camera.Size imgSize = cameraManager.chooseVideoSize(cameraParameters);				
		
		
		chooseVideoProfile(imgSize);
		
		// When no profile matches the chosen size, the same Size object is reset to 640x480 and
		// matching is tried again.
		if (camcorderProfile == null) {
			imgSize.height = 480;
		    imgSize.width = 640;
		    chooseVideoProfile(imgSize);
        }
		
		// The preview uses the recording frame size and rate, so the preview shows the same
		// framing that is recorded.
		cameraParameters.setPreviewSize(camcorderProfile.videoFrameWidth,
				camcorderProfile.videoFrameHeight);
		cameraParameters.setPreviewFrameRate(camcorderProfile.videoFrameRate);		

		if (flashMode == null) {
			flashMode = Camera.Parameters.FLASH_MODE_OFF;
		}
		String flash = flashMode;		
		List<String> flashModes = cameraParameters.getSupportedFlashModes();
		if (listContainsString(flash, flashModes)) {
			cameraParameters.setFlashMode(flash);
		}
		
		List<String> focusModes = cameraParameters.getSupportedFocusModes();
		// Continuous video focus is set only when the camera lists it.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
		        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		    }
				
		camera.setParameters(cameraParameters);
				
		// Read back so the cache holds what the camera actually applied.
		cameraParameters = camera.getParameters();		

		try {
			camera.startPreview();
			// A single focus pass is triggered once the preview is running.
			camera.autoFocus(autoFocusCallback);
			isPreviewing = true;                                 
        } catch (Throwable ex) {
            releaseCamera();
            throw new RuntimeException("startPreview failed", ex);
        }		
	}    

	/**
	 * True shows the normal shutter image; false shows the disabled variant used while recording.
	 */
	final void updateRecordIcon(boolean canRecord)
	{
		int id = canRecord ? R.drawable.camera_btn_video
				: R.drawable.camera_btn_video_disabled;
		Drawable btnDrawable = getResources().getDrawable(id);
		recordButton.setImageDrawable(btnDrawable);
	}

	@Override
	public void onBackPressed()
	{
		if (isPaused)
			return;

		if (isRecording)
		{
			if (exitPending)
			{
				stopAndShowThumbnail();
			} else
			{
				
				// The first press while recording arms exitPending for 3000 ms and shows a toast;
				// a second press inside that window stops and saves the clip but stays on this
				// screen. When not recording, back works normally, and it is ignored while paused.
				new Handler().postDelayed(new Runnable() {				
					
					@Override
					public void run() {
						exitPending = false;						
					}
				}, 3000);				
				
				Methods.showToast(getString(R.string.press_back_to_exit_recoding), false);
				
				exitPending = true;
			}
		} else
		{
			super.onBackPressed();
		}

	}

	/**
	 * The handler is created while the activity is being constructed on the main thread, so its
	 * messages run on the UI thread.
	 */
	private class MainHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_CLEAR_SCREEN_ON_FLAG:
				{
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					break;
				}
 				
				case MSG_UPDATE_RECORDING_TIME:
				{					
					updateRecordingTime();
					break;
				}

				default:
					break;
			}
		}
	}

	/**
	 * Derives h:m:s from the elapsed time and schedules the next tick at the next whole second.
	 * For 3,725,400 ms: seconds 3725, minutes 62, hours 1, remaining minutes 2, remaining seconds
	 * 5, shown as "01:02:05", next tick in 600 ms. Once isRecording is false, the chain stops.
	 */
	final void updateRecordingTime()
	{
		if (!isRecording)
		{
			return;
		}
		long now = SystemClock.uptimeMillis();
		long delta = now - recordStartTime;

		long next_update_delay = 1000 - (delta % 1000);
		long seconds = (delta / 1000);
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long remainderMinutes = minutes - (hours * 60);
		long remainderSeconds = seconds - (minutes * 60);

		String secondsString = Long.toString(remainderSeconds);
		if (secondsString.length() < 2)
		{
			secondsString = "0" + secondsString;
		}
		String minutesString = Long.toString(remainderMinutes);
		if (minutesString.length() < 2)
		{
			minutesString = "0" + minutesString;
		}
		String hoursString = Long.toString(hours);
		if (hoursString.length() < 2)
		{
			hoursString = "0" + hoursString;
		}
		String text = hoursString + ":" + minutesString + ":" + secondsString;

		timeView.setText(text);

		mHandler.sendEmptyMessageDelayed(MSG_UPDATE_RECORDING_TIME,
				next_update_delay);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The thumbnail opens ChannelPlayPhotoActivity only while idle and once the controller
			// reports it is ready; otherwise a toast is shown.
			case R.id.thumbnail:
				if (!isRecording)
				{
					if (!thumbnailController.isReady()) {
                        Methods.showShortToast(getString(R.string.channel_downloading_photos));
                        return;
                    }
					
					Intent intent = new Intent(this, ChannelPlayPhotoActivity.class);
					startActivity(intent);
				}

				break;
		}

	}

	private class MyOrientationEventListener extends OrientationEventListener
			{
		public MyOrientationEventListener(Context context)
		{
			super(context);
		}

		@Override
		public void onOrientationChanged(int orientation)
		{
			
			// We keep the last known orientation. So if the user first orient
			// the camera then point the camera to floor or sky, we still have
			// the correct orientation.
			if (orientation == ORIENTATION_UNKNOWN)
				return;

			// Stores the angle rounded to the nearest quarter turn.
			int rounded = roundOrientation(orientation);
			// startVideoRecording reads this angle when each clip starts, so rotating the device
			// mid-clip does not change that clip's rotation hint.
			if (lastOrientation != rounded) {
				lastOrientation = rounded;
			}
		}
	}

	// from MediaRecorder.OnErrorListener
	@Override
	public void onError(MediaRecorder mr, int what, int extra)
	{
		// Only the unknown error code is handled: the recording is stopped and storage is checked
		// again with a refreshed hint. Other codes are ignored.
		if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN)
		{
			stopVideoRecording();
			updateStorageState(true);
		}
	}

	// from MediaRecorder.OnInfoListener
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra)
	{
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
		{
			if (isRecording)
			{
				stopAndShowThumbnail();
			}
		} else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED)
		{
			if (isRecording)
			{
				stopAndShowThumbnail();
			}
			Toast.makeText(VideoCameraActivity.this, R.string.auto_save_video, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While paused, every key is consumed. The camera key clicks the shutter on its first
		// press; held repeats fall through to the default handling.
		if (isPaused)
		{
			return true;
		}

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_CAMERA:
				if (event.getRepeatCount() == 0)
				{
					recordButton.performClick();
					return true;
				}
				break;

			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_CAMERA:
				// Clears the shutter's pressed look and consumes the camera key release.
				recordButton.setPressed(false);
				return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// isPaused is set first so that surfaceChanged, switchCamera, onBackPressed and onKeyDown
		// ignore input while the camera is being released.
		isPaused = true;
		if (isRecording)
		{
			stopAndShowThumbnail();
		}
		else {
            stopVideoRecording();
        }
		// The camera is released on each pause so other apps can open it; onResume opens it again.
		releaseCamera();
		
		if (mediaScanReceiver != null)
		{
			unregisterReceiver(mediaScanReceiver);
			mediaScanReceiver = null;
		}	
		
		mHandler.removeMessages(MSG_CLEAR_SCREEN_ON_FLAG);

		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		if(onScreenHint != null){
			onScreenHint.cancel();
			onScreenHint = null;
		}
		
		orientationListener.disable();

	}	

	/**
	 * The preview is restarted only when it is not already running and opening did not fail
	 * before. The short-circuit means a failed open still goes on to register the media receiver
	 * without another open attempt.
	 */
	@Override
	protected void onResume()
	{

		super.onResume();
		isPaused = false;

		orientationListener.enable();

		surfaceView.setVisibility(View.VISIBLE);

		if (isPreviewing || cameraInitFailed || tryStartPreview())
		{
		    resetScreenTimeout();

			// Add intent filters for media updating
			IntentFilter intentFilter = new IntentFilter(
					Intent.ACTION_MEDIA_MOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			// These media broadcasts carry file: URIs, and a filter with no data scheme would not
			// match them.
			intentFilter.addDataScheme("file");
			mediaScanReceiver = new MyBroadcastReceiver();
			registerReceiver(mediaScanReceiver, intentFilter);

			storageState = getStorageStatus(true);
			
			// The storage hint is posted 200 ms later through the main handler; the state itself
			// is computed right away.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
				    updateOnScreenHint();
				}
			}, 200);
			

			thumbnailController.reload();
		}
		
	}
	
	/**
	 * Non-null only between registration in onResume and onPause, which checks it so it never
	 * unregisters twice.
	 */
	private BroadcastReceiver mediaScanReceiver = null;

	AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener()
	{
		@Override
		public void onAudioFocusChange(int focusChange)
		{
		}

	};

	
	/**
	 * When recording: detach listeners, stop, and keep the path on success or delete the partial
	 * file on failure; reset the controls and the screen timeout; insert the clip into the media
	 * database; check storage again. releaseMediaRecorder runs whether or not a recording was
	 * active.
	 */
	final void stopVideoRecording()
	{
		if (isRecording)
		{
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setOnInfoListener(null);
			boolean success;
			try
			{
				mediaRecorder.stop();
				lastVideoPath = videoFilePath;				
				new StringBuilder(
						"Setting current video filename: ").append(lastVideoPath);
				success = true;
			} catch (RuntimeException e)
			{
				new StringBuilder("stop fail: ").append(e.getMessage());
				String currentVideoPath = videoFilePath;				
				new StringBuilder("Deleting video ")
						.append(currentVideoPath);
				if (!new File(currentVideoPath).delete())
				{
					new StringBuilder("Could not delete ")
							.append(currentVideoPath);
				}
				success = false;
			}
			isRecording = false;
			updateRecordIcon(true);
			timeView.setText("00:00:00");
			recordingIndicator.setVisibility(View.GONE);
			resetScreenTimeout();

			// Add to content resolver so the video shows up in the media database.
			if (success && (storageState == STORAGE_STATUS_OK))
			{
				// The row goes into the external video table with the final file size. If the
				// insert fails, videoUri and lastVideoPath are cleared.
				Uri contentUri = Uri
						.parse("content://media/external/video/media");
				videoValues.put("_size",
						new File(lastVideoPath).length());
				try {
                    videoUri = mContentResolver.insert(contentUri,
                            videoValues);
                } catch (Exception e) {
                    videoUri = null;
                    lastVideoPath = null;
                } finally {
                    new StringBuilder("Current video URI: ").append(videoUri);
                }
                videoValues = null;
			}

			updateStorageState(true);

			// Cleared before releaseMediaRecorder runs, so its empty-file deletion never touches a
			// finished clip.
			videoFilePath = null;
			videoFileDescriptor = null;
		}
		releaseMediaRecorder();
	}
	
	/**
	 * Any mount, eject or scanner broadcast makes the screen check storage again.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			updateStorageState(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * While idle, each touch restarts the two-minute keep-screen-on window; during recording the
	 * flag is held without a timeout.
	 */
	@Override
	public void onUserInteraction()
	{
		super.onUserInteraction();
		
		if(!isRecording)
		   resetScreenTimeout();
	}

	/**
	 * Older clear messages are removed first, so only the latest timeout of 120,000 ms clears the
	 * flag.
	 */
	private void resetScreenTimeout()
	{		
		mHandler.removeMessages(MSG_CLEAR_SCREEN_ON_FLAG);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mHandler.sendEmptyMessageDelayed(
				MSG_CLEAR_SCREEN_ON_FLAG, 2 * 60 * 1000L);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		 // Make sure we have a surface in the holder before proceeding.
        if (holder.getSurface() == null) {            
            return;
        }
                 
        // The holder is stored even when paused or without a camera, so the next preview or
        // recording has a surface.
        surfaceHolder = holder;
        if (isPaused) return;

        // The camera is null if it could not be opened.
        if (camera == null) return;

        // When the surface is new it is simply handed to the camera; on a later change any
        // recording is stopped and the preview is rebuilt.
        if (holder.isCreating()) {                
            // The surface is being created: hand it to the camera.
            setPreviewDisplay(holder);
        } else {
            stopVideoRecording();
            tryStartPreview();
        }
          
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the holder stops startVideoRecording from building a recorder without a
		// surface.
		surfaceHolder = null;
		
	}

}
