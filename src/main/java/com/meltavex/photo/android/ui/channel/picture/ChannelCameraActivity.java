/*
 * Runs a full-screen photo capture screen that drives a shared CameraManager through a SurfaceView
 * preview and a row of shutter, flash, timer, grid, camera-switch and panel buttons. A shutter
 * press goes either straight to startCapture or through startCountdown, which posts
 * captureRunnable after the chosen delay. The manager later reports the saved file to
 * onMediaSaved, which either returns a result to an ACTION_IMAGE_CAPTURE caller or updates the
 * thumbnail and the storage hint. The capturing and actionPending flags are shared gates that most
 * buttons check. They are set on a shutter press and cleared by onPreviewStarted's delayed
 * runnable, or by startCapture when there is no free space. The preview opens in surfaceCreated,
 * or in onResume if the surface already exists, and the camera is released on pause and when the
 * surface is destroyed.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.camera.CameraConfig;
import com.meltavex.photo.android.ui.camera.CameraManager;
import com.meltavex.photo.android.ui.camera.CameraUtil;
import com.meltavex.photo.android.ui.camera.view.CameraGridCover;
import com.meltavex.photo.android.ui.channel.video.OnScreenHint;
import com.meltavex.photo.android.ui.channel.video.ThumbnailController;
import com.meltavex.photo.android.ui.channel.video.VideoCameraActivity;
import com.meltavex.photo.android.ui.discover.ui.ChannelDiscoverForGuestFragment;
import com.meltavex.photo.android.ui.filter.FilterProcessService;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SurfaceHolder.Callback so the preview surface's lifecycle opens and releases the
 * camera.
 */
public class ChannelCameraActivity extends BaseActivity implements SurfaceHolder.Callback {

  /**
   * Read from the "gallery_mode_single_2_multi_enable" extra and only forwarded to
   * ChannelPlayPhotoActivity.
   */
  boolean singleToMultiEnabled = true;
  /**
   * Passed as the first argument to CameraManager.getInstance and to both take-picture calls.
   */
  private static final int OPEN_PROGRESS_DIALOG = 43;
  /**
   * Comes from the "max_photo_num" extra, defaulting to 9, and is forwarded to
   * ChannelPlayPhotoActivity.
   */
  int maxPhotoNum;

  ImageView shutterButton;
  ImageView switchCameraButton;
  private ImageView galleryButton;
  ImageView settingsButton;
  ImageView effectsButton;
  ImageView gridButton;
  ImageView flashButton;
  ImageView timerButton;
  private RoundedImageView thumbnailView;
  TextView countdownText;
  SurfaceView previewSurface;
  CameraManager manager;
  private ImageView homeButton;

  FrameLayout previewLayout;
  RelativeLayout bottomLayout;
  HorizontalScrollView effectsScroll;
  LinearLayout optionsPanel;
  boolean effectsPanelVisible = false;
  boolean optionsPanelVisible = false;

  View focusView;
  View focusRing;
  CameraGridCover gridCover;

  /**
   * True between surfaceCreated and surfaceDestroyed; onResume starts the preview itself only when
   * this is set, and otherwise leaves it to surfaceCreated.
   */
  private boolean surfaceReady = false;

  boolean gridVisible = false;
  /**
   * Starts true, so the shutter, switch and flash buttons do nothing until the first
   * onPreviewStarted clears it 200 ms later.
   */
  boolean actionPending = true;

  Uri outputUri = null;
  ThumbnailController thumbnailController;

  private OnScreenHint toastHint;
  /**
   * Holds the last computeFreeSpaceMb result; startCapture only shoots when it is above zero, and
   * negative values are error codes.
   */
  int freeSpaceMb;

  /**
   * cameraFacingIndex, flashModeIndex and timerIndex index parallel arrays:
   * facingValues/cameraIcons, flashModes/flashIcons and timerIcons/timerSeconds. Each one cycles
   * with a modulo on its button's click.
   */
  int cameraFacingIndex = 0;
  int flashModeIndex = 0;
  int timerIndex = 0;

  Timer countdownTimer;
  Handler handler = new Handler();
  /**
   * Loaded by updateTimerIndicator(true), then decremented on the Timer thread and read on the UI
   * thread.
   */
  int countdownSeconds;

  boolean capturing = false;

  /**
   * Only used in onCreate to pick cameraFacingIndex.
   */
  private int facing = 0;
  /**
   * Elsewhere, the value 1 gets flash forced off, no focus indicator and no autofocus retry.
   */
  int[] facingValues = {0, 1};
  int[] cameraIcons = {R.drawable.camera_front_selector, R.drawable.camera_back_selector};
  int[] flashIcons = {R.drawable.flash_auto_selector, R.drawable.flash_on_selector,
      R.drawable.flash_off_selector};
  int[] timerIcons = {R.drawable.camera_timer_off, R.drawable.camera_timer_5s, R.drawable.camera_timer_10s};
  /**
   * Seconds for each timer step; index 1, for example, gives a 5 s countdown.
   */
  private int[] timerSeconds = {0, 5, 10};
  String[] flashModes = {Camera.Parameters.FLASH_MODE_AUTO,
      Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF};

  SurfaceHolder surfaceHolder;

  /**
   * Posted with a delay by startCountdown and removed in onPause when a countdown is cancelled.
   */
  Runnable captureRunnable = new Runnable() {
    @Override
    public void run() {
      startCapture();
    }
  };

  private Handler mHandler = new Handler();

  private View.OnTouchListener touchListener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      return gestureDetector.onTouchEvent(event);
    }
  };

  /**
   * onDown returns true so the detector keeps receiving the gesture and can report single taps.
   */
  GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
    @Override
    public boolean onDown(MotionEvent event) {
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public void onLongPress(MotionEvent event) {}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      // Focus is requested before the facing check, so both cameras refocus on tap and only the
      // indicator is skipped.
      manager.setFocusArea(event);
      manager.autoFocusThenHide(focusView);

      // the focus indicator is only shown for the back camera
      if (facingValues[cameraFacingIndex] == 1) return false;
      if (Methods.isSdkAtLeast(9)) {
        new StringBuilder("eventY:").append(event.getY());
        new StringBuilder("mPreviewLayout Height:").append(previewLayout.getHeight());
        new StringBuilder("mFocusLayout Height:").append(focusView.getHeight());
        // Taps lower than the preview layout's height produce no indicator.
        if (event.getY() > previewLayout.getHeight()) {
          return false;
        }
        ViewGroup.MarginLayoutParams pl = (ViewGroup.MarginLayoutParams) previewLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams fl = (ViewGroup.MarginLayoutParams) focusView.getLayoutParams();
        // Centres the indicator on the tap: a tap at x=300 with a 100 px measured width gives
        // leftMargin (int)(300-50+0.5)=250. The top margin also adds the preview layout's own top
        // margin.
        fl.leftMargin = (int) (event.getX() - focusView.getMeasuredWidth() / 2 + 0.5);
        fl.topMargin = (int) (pl.topMargin + (event.getY() - focusView.getMeasuredHeight() / 2) + 0.5);
        focusView.setVisibility(View.VISIBLE);
        focusView.requestLayout();
        // ObjectAnimator needs API 11; the ring pulses to 1.25x and back over 500 ms.
        if (Methods.isSdkAtLeast(11)) {
          ObjectAnimator or =
              ObjectAnimator.ofFloat(focusRing, "scaleX", 1.0f, 1.25f, 1.0f).setDuration(500);
          ObjectAnimator ot =
              ObjectAnimator.ofFloat(focusRing, "scaleY", 1.0f, 1.25f, 1.0f).setDuration(500);
          AnimatorSet animSet = new AnimatorSet();
          animSet.playTogether(or, ot);
          animSet.start();
        }
      }
      return false;
    }
  });

  /**
   * Creates the directory passed as the first parameter. It extracts material.zip from assets only
   * when the "material" directory does not exist yet, so later launches skip the extraction. Any
   * IOException is logged and swallowed.
   */
  class UnzipMaterial extends AsyncTask<String, Void, Void> {
    private UnzipMaterial() {}

    @Override
    protected Void doInBackground(String... params) {
      assert params[0] != null;
      String dirPath = params[0];
      try {
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        // The parent of getFilesDir is the app's data directory, so the materials sit beside
        // "files".
        String parentPath = ChannelCameraActivity.this.getFilesDir().getParentFile().getAbsolutePath();
        String materialPath = parentPath + File.separator + "material";
        File material = new File(materialPath);
        if (!material.exists()) {
          material.mkdirs();
          CameraUtil.extractZip(getAssets().open("material.zip"), materialPath);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  /**
   * Uses freeSpaceMb from the last refresh (onResume or after a save) rather than checking storage
   * again. For an image-capture intent it writes to the caller's EXTRA_OUTPUT Uri, which stays
   * null when there are no extras.
   */
  private void startCapture() {
    if (freeSpaceMb > 0 ) {
      if (isImageCaptureIntent()) {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
          outputUri = (Uri) intent.getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);
        }
        manager.takePictureToUri(OPEN_PROGRESS_DIALOG, outputUri);
      } else {
        manager.takePicture(OPEN_PROGRESS_DIALOG);
      }
      // Hides the preview for 200 ms right after triggering the shot.
      previewSurface.setVisibility(View.INVISIBLE);
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          previewSurface.setVisibility(View.VISIBLE);
        }
      }, 200);
    } else {
      // With no space, both gates are cleared here, because no preview restart will clear them.
      capturing = false;
      actionPending = false;
    }
  }

  /**
   * Uses two clocks: the Handler fires the capture after countdownSeconds*1000 ms, while the Timer
   * ticks every second from 1 s onward. For 5 s, ticks at 1–4 s show 4, 3, 2, 1; the tick at 5 s
   * reaches 0, cancels the Timer and resets the timer UI, and the Handler captures at about 5 s.
   */
  private void startCountdown() {
    if (countdownTimer == null) {
      countdownTimer = new Timer();
    }
    handler.postDelayed(captureRunnable, countdownSeconds * 1000);
    countdownTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Runs on the Timer thread, so only the text update is sent to the UI thread.
        countdownSeconds--;
        if (countdownSeconds > 0) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              countdownText.setText("" + countdownSeconds);
              timerButton.setEnabled(false);
            }
          });
        } else {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
              }
              timerButton.setEnabled(true);
              // Resetting timerIndex makes the self-timer apply to one shot only; the next press
              // captures at once.
              timerIndex = 0;
              updateTimerIndicator(false);
            }
          });
        }
      }
    }, 1000, 1000);
  }

  /**
   * At most one panel shows, because each button handler clears the other panel's flag before
   * toggling its own.
   */
  private void updatePanels() {
    settingsButton.setImageResource(optionsPanelVisible ? R.drawable.settings_setselected : R.drawable.settings_set);
    effectsButton.setImageResource(effectsPanelVisible ? R.drawable.effect_selector : R.drawable.effect_unselector);
    optionsPanel.setVisibility(optionsPanelVisible ? View.VISIBLE : View.GONE);
    effectsScroll.setVisibility(effectsPanelVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * Reads the codes from computeFreeSpaceMb: -1 means storage is not usable (preparing or absent),
   * -2 means access failed, and 0 or less means low space. A positive value cancels and drops any
   * shown hint; otherwise a single OnScreenHint is reused.
   */
  final void showStorageHint(int storageSpace) {
    String message = null;
    if (storageSpace == -1) {
      String state = Environment.getExternalStorageState();
      if (state.equals(Environment.MEDIA_CHECKING)) {
        message = getString(R.string.preparing_sd);
      } else {
        message = getString(R.string.no_storage);
      }
    } else if (storageSpace == -2) {
      message = getString(R.string.access_sd_fail);
    } else if (storageSpace <= 0) {
      message = getString(R.string.spaceIsLow_content);
    }

    if (message != null) {
      if (toastHint == null) {
        toastHint = OnScreenHint.create(ChannelCameraActivity.this, message);
      } else {
        toastHint.setText(message);
      }
      toastHint.show();
    } else if (toastHint != null) {
      toastHint.cancel();
      toastHint = null;
    }
  }

  /**
   * Calling equals on the constant keeps a null action safe and makes it return false.
   */
  final boolean isImageCaptureIntent() {
    Intent intent = getIntent();
    String action = intent.getAction();
    return (MediaStore.ACTION_IMAGE_CAPTURE.equals(action));
  }

  private int refreshFreeSpace() {
    freeSpaceMb = computeFreeSpaceMb();
    return freeSpaceMb;
  }

  // -1: storage not usable, -2: storage access failed, otherwise free bytes / 1.5 MB
  private static int computeFreeSpaceMb() {
    int i;
    try {
      if (!CameraUtil.canWriteDcimDir()) {
        i = -1;
      } else {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().toString());
        // Multiplies available blocks by block size as a float, divides, then truncates; 3,000,000
        // free bytes gives 3e6/1.5e6 = 2.
        i = (int) ((float) stat.getAvailableBlocks() * stat.getBlockSize() / 1.5E06F);
      }
    } catch (Exception ex) {
      Log.e("CameraActivity", "Fail to access sdcard", ex);
      return -2;
    }
    return i;
  }

  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }

  long lastClickTime = 0;

  /**
   * Rejected taps also update lastClickTime, so taps at 0, 500 and 1200 ms give allowed, rejected,
   * rejected (1200-500=700 < 800).
   */
  private boolean isClickAllowed() {
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastClickTime < 800) {
      lastClickTime = currentTime;
      return false;
    }
    lastClickTime = currentTime;
    return true;
  }

  /**
   * Besides the icon, passing true loads countdownSeconds, which startCountdown relies on, so a
   * non-zero timer must be shown before a countdown starts.
   */
  final void updateTimerIndicator(boolean visible) {
    if (visible) {
      countdownText.setVisibility(View.VISIBLE);
      countdownSeconds = timerSeconds[timerIndex];
      countdownText.setText(countdownSeconds + "");
    } else {
      countdownText.setVisibility(View.GONE);
    }
    timerButton.setImageResource(timerIcons[timerIndex]);
  }

  /**
   * Canonical paths resolve ".." and symlinks, and the trailing separator keeps a sibling such as
   * "<dataDir>2" from matching. On IOException it returns true, which makes onMediaSaved refuse
   * the move.
   */
  private boolean isInsideAppData(File file) {
    try {
      String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(dataDir);
    } catch (IOException e) {
      return true;
    }
  }

  /**
   * Treats uri as a file path. A caller without EXTRA_OUTPUT gets a thumbnail bitmap under "data".
   * With EXTRA_OUTPUT the file is renamed to the target, giving RESULT_OK only if the target is
   * outside app data and renameTo succeeds. A normal launch updates the thumbnail and storage hint
   * instead.
   */
  public final void onMediaSaved(String uri) {
    if (isImageCaptureIntent()) {
      if (outputUri == null) {
        setResult(RESULT_OK, new Intent().putExtra("data", ThumbnailController.decodeThumbnail(uri)));
        finish();
        return;
      }
      String outputPath = outputUri.getPath();
      File image = new File(uri);
      File destination = new File(outputPath);
      if (!isInsideAppData(destination) && image.renameTo(destination)) {
        setResult(RESULT_OK);
      } else {
        setResult(RESULT_CANCELED);
      }
      finish();
      return;
    }
    Bitmap thumbnail =
        ThumbnailController.decodeThumbnail(uri);
    thumbnailController.setThumbnail(thumbnail);

    // Space is rechecked after each save because the new photo consumed some of it.
    refreshFreeSpace();
    showStorageHint(freeSpaceMb);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before content is set, so this comes ahead of
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    sendBroadcast(new Intent("finish_video"));
    setContentView(R.layout.fragment_channel_camera);
    Window w = getWindow();
    // Only under automatic brightness does it pin this window to 0.7; the system setting is left
    // untouched.
    if (Settings.System.getInt(this.getContentResolver(),
        Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) ==
        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
      WindowManager.LayoutParams lp = w.getAttributes();
      lp.screenBrightness = 0.7f;
      w.setAttributes(lp);
    }
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        maxPhotoNum = bundle.getInt("max_photo_num", 9);
        bundle.getInt("upload_from", 0);
        singleToMultiEnabled =
            bundle.getBoolean("gallery_mode_single_2_multi_enable", true);
        facing = bundle.getInt("facing", 0);
        // Any facing other than facingValues[0] maps to index 1. onResume then replaces
        // cameraFacingIndex with the saved setting.
        if (facing == facingValues[0]) {
          cameraFacingIndex = 0;
        } else {
          cameraFacingIndex = 1;
        }
      } else {
        maxPhotoNum = 9;
        cameraFacingIndex = 0;
        facing = 0;
      }
    }

    // The listeners use view fields assigned later in onCreate; this works because the preview and
    // focus callbacks only arrive after the surface exists.
    manager = CameraManager.getInstance(this, OPEN_PROGRESS_DIALOG, 2);
    manager.setCameraListener(new CameraManager.CameraListener() {
      @Override
      public void onPreviewStarted() {
        // Sizes the preview from the manager's layout params and gives the bottom bar what remains
        // after 50 dp. For example, a 1920 px screen with a 1440 px preview and 50 dp = 150 px
        // gives 330 px.
        previewSurface.setLayoutParams(manager.previewLayoutParams);
        AppInfo.initScreenMetrics(ChannelCameraActivity.this);
        int screenHeight = AppInfo.screenLongSide;
        int screenWidth = AppInfo.screenShortSide;
        int previewHeight = 0;
        ViewGroup.LayoutParams lp = previewLayout.getLayoutParams();
        lp.height = manager.previewLayoutParams.height;
        previewLayout.setLayoutParams(lp);
        previewHeight = lp.height;
        lp = bottomLayout.getLayoutParams();
        lp.height = screenHeight - Methods.dipToPx(50) - previewHeight;
        bottomLayout.setLayoutParams(lp);
        shutterButton.setVisibility(View.VISIBLE);
        // Facing value 1 gets flash forced to off, with the flash button disabled and dimmed to
        // alpha 111.
        if (facingValues[cameraFacingIndex] == 1) {
          flashModeIndex = 2;
          manager.setFlashMode(flashModes[flashModeIndex]);
          flashButton.setImageResource(flashIcons[flashModeIndex]);
          flashButton.setEnabled(false);
          flashButton.setAlpha(111);
        } else if (facingValues[cameraFacingIndex] == 0) {
          flashButton.setEnabled(true);
          flashButton.setAlpha(255);
        }
        switchCameraButton.setImageResource(cameraIcons[cameraFacingIndex]);
        // The gates and the shutter reopen only 200 ms after the preview starts.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            shutterButton.setEnabled(true);
            capturing = false;
            actionPending = false;
          }
        }, 200);
      }
    });

    manager.setAutoFocusCallback(new Camera.AutoFocusCallback() {

      @Override
      public void onAutoFocus(boolean success, Camera camera) {
        // A failed focus is retried later except on facing value 1; the indicator is hidden either
        // way.
        if (!success) {
          if (facingValues[cameraFacingIndex] != 1) {
            manager.autoFocusLater();
          }
        }
        focusView.setVisibility(View.GONE);
      }
    });

    previewSurface = (SurfaceView) findViewById(R.id.camera_view);
    shutterButton = (ImageView) findViewById(R.id.shutter_button);
    switchCameraButton = (ImageView) findViewById(R.id.switch_camera_button);

    thumbnailView = (RoundedImageView) findViewById(R.id.thumbnail_view);
    flashButton = (ImageView) findViewById(R.id.flash_button);
    effectsButton = (ImageView) findViewById(R.id.effect_button);
    settingsButton = (ImageView) findViewById(R.id.settings);
    galleryButton = (ImageView) findViewById(R.id.gallery_button);
    if (isImageCaptureIntent()) {
      galleryButton.setEnabled(false);
      galleryButton.setAlpha(111);
    }
    gridButton = (ImageView) findViewById(R.id.grid_button);
    homeButton = (ImageView) findViewById(R.id.camera_home_btn);

    focusView = findViewById(R.id.focus_view);
    focusRing = findViewById(R.id.faceIndicator);
    // Measuring with UNSPECIFIED gives the focus view valid measured sizes before the first
    // layout, which the tap centring needs.
    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    focusView.measure(measureSpec, measureSpec);
    previewLayout = (FrameLayout) findViewById(R.id.preview_layout);
    previewLayout.setOnTouchListener(touchListener);
    bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
    optionsPanel = (LinearLayout) findViewById(R.id.options_panel);

    gridCover = (CameraGridCover) findViewById(R.id.grid_cover);
    gridCover.setVisibility(View.INVISIBLE);
    countdownText = (TextView) findViewById(R.id.countdown_text);
    timerButton = (ImageView) findViewById(R.id.timer_button);
    effectsScroll = (HorizontalScrollView) findViewById(R.id.effects_scroll);
    findViewById(R.id.effects_layout);

    if (CameraUtil.isGingerbreadOrLater()) {
      switchCameraButton.setVisibility(View.VISIBLE);
    } else {
      switchCameraButton.setVisibility(View.GONE);
    }

    thumbnailController =
        new ThumbnailController(ChannelCameraActivity.this.getResources(), thumbnailView,
            ChannelCameraActivity.this.getContentResolver());
    surfaceHolder = previewSurface.getHolder();
    surfaceHolder.addCallback(this);
    // Push buffers were required for camera preview surfaces on early Android versions.
    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    galleryButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Leaves for VideoCameraActivity and closes this screen.
        if (capturing) return;
        if (!isClickAllowed()) {
          return;
        }
        Intent intent = new Intent(ChannelCameraActivity.this, VideoCameraActivity.class);
        startActivity(intent);
        finish();
      }
    });
    gridButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (gridVisible) {
          gridButton.setImageResource(R.drawable.set_grid_unselector);
          gridCover.setVisibility(View.INVISIBLE);
          gridVisible = false;
        } else {
          gridButton.setImageResource(R.drawable.set_grid_selector);
          gridCover.setVisibility(View.VISIBLE);
          gridVisible = true;
        }
      }
    });
    shutterButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (!isClickAllowed()) {
          return;
        }
        // The click throttle runs before the gate check, so even a tap ignored by the gates resets
        // the 800 ms window.
        if (capturing || actionPending) return;
        // Both gates stay set until onPreviewStarted's delayed runnable or startCapture's no-space
        // branch clears them.
        actionPending = true;
        capturing = true;
        if (timerIndex == 0) {
          startCapture();
        } else {
          startCountdown();
        }
      }
    });

    effectsButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        optionsPanelVisible = false;
        effectsPanelVisible = !effectsPanelVisible;
        updatePanels();
        boolean show = effectsPanelVisible;

      }
    });
    settingsButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        effectsPanelVisible = false;
        optionsPanelVisible = !optionsPanelVisible;
        updatePanels();
        boolean show = optionsPanelVisible;

      }
    });
    switchCameraButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View paramAnonymousView) {
        // The index cycles 0→1→0. It is saved so onResume reopens the same camera. actionPending
        // stays set until onPreviewStarted's delayed runnable clears it.
        if (capturing || actionPending) return;
        actionPending = true;
        try {
          ChannelCameraActivity.this.cameraFacingIndex =
              ChannelCameraActivity.this.cameraFacingIndex + 1;
          ChannelCameraActivity.this.cameraFacingIndex =
              (ChannelCameraActivity.this.cameraFacingIndex % ChannelCameraActivity.this.facingValues.length);
          SettingManager.getInstance().setChannelCameraFacing(cameraFacingIndex);
          ChannelCameraActivity.this.manager.reopenPreview(
              ChannelCameraActivity.this.surfaceHolder,
              ChannelCameraActivity.this.cameraFacingIndex);
          ChannelCameraActivity.this.switchCameraButton.setImageResource(
              ChannelCameraActivity.this.cameraIcons[ChannelCameraActivity.this.cameraFacingIndex]);
          ChannelCameraActivity.this.focusView.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    flashButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Cycles auto→on→off while no action is pending; a failure shows a short toast and logs.
        if (actionPending) return;
        try {
          flashModeIndex++;
          flashModeIndex %= flashModes.length;
          manager.setFlashMode(flashModes[flashModeIndex]);
          flashButton.setImageResource(flashIcons[flashModeIndex]);
        } catch (Exception e) {
          Toast.makeText(AppInfo.getContext(), "闪光灯异常", Toast.LENGTH_SHORT).show();
          e.printStackTrace();
        }
      }
    });
    thumbnailView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (capturing) return;
        if (!isClickAllowed()) {
          return;
        }
        if (!thumbnailController.hasThumbnail()) {
          Methods.showShortToast(getString(R.string.noNewPhotos));
          return;
        }
        // Request code 2; the extras carry the same limits this screen received.
        Intent intent = new Intent(ChannelCameraActivity.this, ChannelPlayPhotoActivity.class);
        Bundle b = new Bundle();
        b.putInt("max_photo_num", maxPhotoNum);
        b.putBoolean("gallery_mode_single_2_multi_enable", singleToMultiEnabled);
        intent.putExtras(b);
        startActivityForResult(intent, 2);
      }
    });
    timerButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Cycles 0→5→10→0 seconds; returning to step 0 hides the countdown text.
        if (capturing) return;
        try {
          timerIndex++;
          timerIndex %= timerIcons.length;
          if (timerIndex == 0) {
            updateTimerIndicator(false);
          } else {
            updateTimerIndicator(true);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    homeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (capturing) return;
        if (!isClickAllowed()) {
          return;
        }
        // The login state decides whether home opens HomepageActivity or the guest discover
        // fragment.
        SettingManagerChannal settingManager = new SettingManagerChannal();
        if (settingManager.isHasLogin()) {
          Intent intent = new Intent(getApplicationContext(), HomepageActivity.class);
          startActivity(intent);
        } else {
          TerminalActivity.start(getApplicationContext(), ChannelDiscoverForGuestFragment.class, null);
        }
      }
    });

    String dirPath = CameraConfig.CAMERA_DIR_PATH;
    // Extraction runs off the UI thread. The filter service started here is stopped in onDestroy,
    // so its lifetime matches this activity's.
    new UnzipMaterial().execute(dirPath);
    startService(new Intent(ChannelCameraActivity.this, FilterProcessService.class));

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    stopService(new Intent(ChannelCameraActivity.this, FilterProcessService.class));
  }

  @Override
  protected void onPause() {
    // A running countdown is cancelled on both clocks (the Timer and the posted capture), and the
    // timer UI is returned to its no-delay state.
    if (countdownTimer != null && timerIndex != 0) {
      countdownTimer.cancel();
      countdownTimer = null;
      timerIndex = 0;
      updateTimerIndicator(false);
      shutterButton.setEnabled(true);
      timerButton.setEnabled(true);
      if (handler != null) {
        handler.removeCallbacks(captureRunnable);
      }
    }
    // The camera is released on every pause; onResume or surfaceCreated opens it again.
    manager.releaseCamera();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onPause();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onResume() {
    // Restores the facing saved by the switch button, so the choice survives a pause.
    cameraFacingIndex = SettingManager.getInstance().getChannelCameraFacing();
    if (previewSurface != null) {
      // When the surface survived the pause, surfaceCreated will not fire again, so the preview is
      // restarted here.
      if ((surfaceHolder != null) && surfaceReady) {
        try {
          manager.startPreviewWithHolder(surfaceHolder, cameraFacingIndex);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    manager.setFlashMode(flashModes[flashModeIndex]);
    thumbnailController.refreshThumbnail();

    refreshFreeSpace();

    // The storage hint is shown 200 ms after resume rather than immediately.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        showStorageHint(freeSpaceMb);
      }
    }, 200);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The flag is set before the preview starts so a later onResume knows the surface exists; a
    // start failure shows the cant_use_camera toast.
    surfaceReady = true;
    try {
      manager.startPreviewWithHolder(holder, cameraFacingIndex);
    } catch (Exception e) {
      e.printStackTrace();
      Methods.showResourceToastIfNotEmpty(R.string.cant_use_camera, false);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clearing the flag stops onResume from starting a preview on a surface that is gone.
    surfaceReady = false;
    manager.releaseCamera();
  }
}
