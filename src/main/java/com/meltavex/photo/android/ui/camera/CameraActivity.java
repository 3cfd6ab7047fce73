/*
 * Runs a full-screen capture screen: a square camera preview on top and a control panel below,
 * with flash, level, timer, camera-switch, shutter, album and close controls. onCreate reads the
 * launch extras, sizes the views from the screen dimensions and wires every control to one click
 * listener. The preview starts 200 ms after the surface is created, and only while the activity is
 * resumed. Shots go through cameraManager, and openEditor forwards the image path to an editor or
 * crop screen chosen by startMethod. onActivityResult passes accepted results back to the caller.
 * In balance mode a gravity-sensor listener drives the level overlay while the activity is
 * resumed.
 */
package com.meltavex.photo.android.ui.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.camera.view.CameraBalanceCrossView;
import com.meltavex.photo.android.ui.camera.view.CameraBalanceTranslateView;
import com.meltavex.photo.android.ui.camera.view.CameraGridCover;
import com.meltavex.photo.android.ui.filter.FilterProcessService;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.setting.croputil.MovieCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRectImgActivity;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRoundImgActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ClickUtils;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.ImageLoaderUtils;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拍照的Activity
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Read from the "max_photo_num" extra, or 9 when the intent has no extras.
     */
    private int maxPhotoNum;    // 最大照片数
    /**
     * Read from the "start_methods" extra. openEditor uses 0 for the photo editor, 1 for the
     * rectangular crop, 2 for the round crop and 3 for the movie crop, and onActivityResult checks
     * the same values.
     */
    private int startMethod;
    private String tagName;
    /**
     * Media-store cursor opened in onStart. It is used to find the newest gallery image for the
     * album thumbnail.
     */
    private Cursor cursor;
    private int column_index;


    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    private RelativeLayout previewContainer;    // 上面一个surface容器
    TextView countdownText;
    private RelativeLayout panelLayout;     // 下面一个按钮容器

    ImageView shutterButton;        // 快门
    RoundedImageView albumThumbnail;        // 相册缩略图
    ImageView closeButton;          // 关闭
    RelativeLayout flashLayout;
    ImageView flashButton;          // 闪光灯
    RelativeLayout levelLayout;
    ImageView levelButton;          // 水平
    RelativeLayout switchCameraLayout;
    ImageView switchCameraButton;   // 切换摄像头
    RelativeLayout timerLayout;
    ImageView timerButton;          // 定时
    CameraGridCover gridCover;      // 水平网格
    View focusView;                 // 对焦框
    View focusRing;
    /**
     * Set to 5 or 10 by updateCountdownView. The timer task then counts it down once per second
     * until it reaches zero.
     */
    int countdownSeconds;            // 定时倒计时秒数
    /**
     * Created each time a delayed shot starts. onStop cancels it if a countdown is still pending.
     */
    Timer countdownTimer;            // 倒计时定时器

    FrameLayout previewLayout;
    FrameLayout balanceContainer;
    CameraBalanceTranslateView translateBalanceView;
    CameraBalanceTranslateView fixedBalanceView;
    CameraBalanceCrossView balanceCrossView;
    TextView gravityText;

    ImageView loadingIndicator;  // 拍照时出现的遮罩

    CameraManager cameraManager;
    SensorManager sensorManager;
    MyGravitySensorEventListener gravityListener;

    /**
     * Path of the newest qualifying gallery image, found in onStart.
     */
    private String lastImagePath;

    private boolean galleryModeSingle2MultiEnabled = true;

    /**
     * Length of the gravity vector from the first sensor reading, cached while it is zero. The
     * level overlay uses it to normalise the z component.
     */
    float gravityMagnitude = 0;      // 重力总大小

    /**
     * Index into facingValues: 0 is the back camera, 1 the front camera. The switch-camera click
     * cycles it modulo 2.
     */
    int facingIndex = 0;                            // camera facing mode
    /**
     * Index shared by the parallel arrays flashModes and flashIcons, so one value selects both the
     * camera mode and its icon. It is reset to 0 (off) for the front camera and after each
     * returned activity result.
     */
    int flashModeIndex = 0;                         // camera flash mode
    /**
     * 0 means shoot immediately, 1 means a 5 s delay and 2 a 10 s delay, matching the order of
     * timerIcons.
     */
    int timerModeIndex = 0;                         // timer mode index
    /**
     * 0 means no overlay, 1 shows the grid and 2 shows the gravity balance, matching the order of
     * levelIcons.
     */
    int levelModeIndex = 0;                         // level mode index
    /**
     * Raw camera-facing constant from the "facing" extra. onCreate converts it into facingIndex.
     */
    private int facing = 0;                         //facing 从哪个摄像头开始照的
    /**
     * Set true at the start of onResume and false at the start of onPause. surfaceCreated checks
     * it so that a delayed preview start is skipped when the activity has already been paused.
     */
    boolean resumed = false;
    int[] facingValues = { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT };
    int[] levelIcons = { R.drawable.camera_level_off, R.drawable.camera_level_grid, R.drawable.camera_level_balance };
    int[] flashIcons = { R.drawable.camera_flash_mode_off, R.drawable.camera_flash_mode_on, R.drawable.camera_flash_mode_auto };
    int[] timerIcons = { R.drawable.camera_timer_off, R.drawable.camera_timer_5s, R.drawable.camera_timer_10s };
    String[] flashModes = { Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO };

    Handler handler = new Handler();
    /**
     * Shot fired at the end of a timer countdown. It does the same as the immediate-shot path in
     * the shutter click: take the picture, then show the loading mask for 100 ms.
     */
    Runnable captureRunnable = new Runnable() {
        @Override
        public void run() {
            cameraManager.takePictureWithSensor(11);
            loadingIndicator.setVisibility(View.VISIBLE);
            loadingIndicator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingIndicator.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    };

    /**
     * Background task that makes sure the camera root folder exists and extracts the bundled
     * material.zip asset into a "material" folder next to the app's files directory.
     */
    private class UnzipMaterial extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            assert strings[0] != null;
            String rootPath = strings[0];
            File rootFolder;
            try {
                rootFolder = new File(rootPath);
                if (!rootFolder.exists()) {
                    rootFolder.mkdirs();
                }
                // getFilesDir().getParentFile() is the app's private data root, so the material
                // folder sits beside "files" rather than inside it.
                String materialPath = getFilesDir().getParentFile().getAbsolutePath()
                        + File.separator + "material";
                File materialFolder = new File(materialPath);
                // Extraction runs only when the folder is absent. It therefore happens on the
                // first run and not again while the folder remains.
                if (!materialFolder.exists()) {
                    materialFolder.mkdirs();
                    CameraUtil.extractZip(getAssets().open("material.zip"), materialPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Single listener for every control. Each paired button and its surrounding layout map to the
     * same action so that a tap on either works.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close: // 关闭camera界面
                    // Result code 1000 with no data tells the caller that the camera was closed
                    // without a photo.
                    setResult(1000,null);
                    CameraActivity.this.finish();
                    break;
                case R.id.shutter: // 点击拍照
                    // Both guards must pass. isFastTwoClick returns false within 800 ms of the
                    // previous shutter tap, and ClickUtils.isFastClick is an extra debounce.
                    // Failing either ignores the tap.
                    if (!isFastTwoClick() || ClickUtils.isFastClick()) {
                        return;
                    }

                    if (timerModeIndex == 0) { // 立即拍照
                        // The 11 passed here is the same value CameraManager.getInstance receives
                        // in onCreate.
                        cameraManager.takePictureWithSensor(11);
                        // The loading mask is shown for only 100 ms, giving a brief shutter flash.
                        loadingIndicator.setVisibility(View.VISIBLE);
                        loadingIndicator.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingIndicator.setVisibility(View.INVISIBLE);
                            }
                        }, 100);

                    } else { // 续时拍照
                        // 此时必须disable shutter，否则连续点击会重复执行
                        shutterButton.setEnabled(false);
                        closeButton.setEnabled(false);
                        albumThumbnail.setEnabled(false);
                        flashLayout.setEnabled(false);
                        flashButton.setEnabled(false);
                        levelLayout.setEnabled(false);
                        levelButton.setEnabled(false);
                        switchCameraLayout.setEnabled(false);
                        switchCameraButton.setEnabled(false);
                        timerLayout.setEnabled(false);
                        timerButton.setEnabled(false);

                        // The capture is posted on the main handler, while the Timer below only
                        // updates the label. For example, with 5 s the capture runs at 5000 ms and
                        // the timer ticks at 1, 2, 3, 4 and 5 s. The label reads 4, 3, 2, 1, and
                        // at the fifth tick countdownSeconds reaches 0 and the timer stops itself.
                        handler.postDelayed(captureRunnable, countdownSeconds * 1000);
                        countdownTimer = new Timer();
                        countdownTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                countdownSeconds--;
                                if (countdownSeconds > 0) {
                                    // TimerTask runs on a background thread, so view updates are
                                    // posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            countdownText.setText(countdownSeconds + "");
                                        }
                                    });
                                } else {
                                    // The capture itself comes from captureRunnable. This branch
                                    // only stops the ticks, resets the timer mode to off and hides
                                    // the countdown label.
                                    countdownTimer.cancel();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            timerModeIndex = 0;
                                            updateCountdownView(false);
                                        }
                                    });
                                }
                            }
                        }, 1000, 1000);
                    }
                    break;
                case R.id.album_thumbnail: // 进入相册
                    // Records an analytics event, then finishes so the caller can show its album.
                    // No result is set here.
                    UmengStatistics.onEvent(PhotoApplication.getAppContext(), "ZX-1003");
                    finish();
                    break;

                case R.id.flash_button: // 设置闪光灯
                    try {
                        // The index cycles 0 → 1 → 2 → 0, that is off → on → auto → off. The
                        // modulo keeps it a valid index for both flashModes and flashIcons.
                        flashModeIndex++;
                        flashModeIndex %= flashModes.length;
                        cameraManager.setFlashMode(flashModes[flashModeIndex]);
                        flashButton.setImageResource(flashIcons[flashModeIndex]);
                    } catch (Exception e) {
                        // Any failure while setting the flash mode is reported with a short toast
                        // and the index keeps its new value.
                        Toast.makeText(AppInfo.getContext(), "闪光灯异常", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case R.id.flash_layout:
                    try {
                        flashModeIndex++;
                        flashModeIndex %= flashModes.length;
                        cameraManager.setFlashMode(flashModes[flashModeIndex]);
                        flashButton.setImageResource(flashIcons[flashModeIndex]);
                    } catch (Exception e) {
                        Toast.makeText(AppInfo.getContext(), "闪光灯异常", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case R.id.level_button: // 设置水平网格显示
                case R.id.level_layout:
                    // Cycles 0 → 1 → 2 → 0, that is off → grid → balance → off.
                    levelModeIndex = (levelModeIndex + 1) % 3;
                    levelButton.setImageResource(levelIcons[levelModeIndex]);
                    switch (levelModeIndex) {
                        case 0: // no level
                            gridCover.setVisibility(View.INVISIBLE);
                            balanceContainer.setVisibility(View.INVISIBLE);
                            // The gravity listener is registered only while in balance mode, so it
                            // is removed when leaving mode 2 for mode 0.
                            sensorManager.unregisterListener(gravityListener);
                            break;
                        case 1: // grid
                            // Moving from mode 0 to mode 1, the balance container is already
                            // hidden, so only the grid needs showing.
                            gridCover.setVisibility(View.VISIBLE);
                            break;
                        case 2: // balance
                            gridCover.setVisibility(View.INVISIBLE);
                            balanceContainer.setVisibility(View.VISIBLE);
                            Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
                            // SENSOR_DELAY_UI gives a rate suited to UI updates. onResume
                            // registers the listener the same way after a pause in this mode.
                            sensorManager.registerListener(gravityListener, gravitySensor, SensorManager.SENSOR_DELAY_UI);
                            break;
                    }
                    break;
                case R.id.timer_button:
                case R.id.timer_layout: // 设置定时（续时）
                    try {
                        timerModeIndex++;
                        // Cycles 0 → 1 → 2 → 0. Entering mode 1 or 2 shows the countdown label and
                        // loads its seconds; returning to 0 hides it.
                        timerModeIndex %= timerIcons.length;
                        if (timerModeIndex == 0) {
                            updateCountdownView(false);
                        } else {
                            updateCountdownView(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.switch_camera_button:
                case R.id.switch_camera_layout: // 更换摄像头
                    try {

                        // Cycles between 0 (back) and 1 (front) and reopens the preview on the
                        // same surface. onPreviewStarted then adjusts the flash controls for the
                        // new facing.
                        facingIndex++;
                        facingIndex %= facingValues.length;
                        cameraManager.reopenPreview(surfaceHolder, facingIndex);
                        if (facingIndex == 0) {
                            switchCameraButton.setImageResource(R.drawable.camera_switch_back);
                        } else if (facingIndex == 1) {
                            switchCameraButton.setImageResource(R.drawable.camera_switch_front);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Time of the last shutter tap, in milliseconds, used by isFastTwoClick.
     */
    private long lastClickTime = 0;

    /**
     * 防止重复拍照
     *
     * @return 距上次点击超过800ms时为true
     */
    private boolean isFastTwoClick() {

        // The stored time updates on every call, including rejected ones. A steady series of taps
        // less than 800 ms apart therefore keeps being rejected until a pause of 800 ms or more.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 800) {
            lastClickTime = currentTime;
            return false;
        } else {
            lastClickTime = currentTime;
        }

        return true;
    }

    /**
     * Undoes the disabling done when a delayed shot starts. It runs when an image reaches
     * openEditor and when onStop cancels a pending countdown.
     */
    private void enableControls() {
        shutterButton.setEnabled(true);
        closeButton.setEnabled(true);
        albumThumbnail.setEnabled(true);
        flashLayout.setEnabled(true);
        flashButton.setEnabled(true);
        levelLayout.setEnabled(true);
        levelButton.setEnabled(true);
        switchCameraLayout.setEnabled(true);
        switchCameraButton.setEnabled(true);
        timerLayout.setEnabled(true);
        timerButton.setEnabled(true);
    }

    /**
     * 更新定时设置界面
     *
     * @param visible 是否可见
     */
    final void updateCountdownView(boolean visible) {
        // Only modes 1 and 2 load seconds. For example, mode 2 sets the label to "10" and
        // countdownSeconds to 10.
        if (visible) {
            countdownText.setVisibility(View.VISIBLE);
            if (timerModeIndex == 1) {
                countdownText.setText("5");
                countdownSeconds = 5;
                timerButton.setImageResource(timerIcons[timerModeIndex]);
            } else if (timerModeIndex == 2) {
                countdownText.setText("10");
                countdownSeconds = 10;
                timerButton.setImageResource(timerIcons[timerModeIndex]);
            }
        } else {
            countdownText.setVisibility(View.GONE);
            // When hidden, the icon still follows timerModeIndex, so a caller that has reset it to
            // 0 gets the timer-off icon.
            timerButton.setImageResource(timerIcons[timerModeIndex]);
        }
    }

    /**
     * Turns taps on the preview area into tap-to-focus requests.
     */
    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true for the down event lets the detector go on to recognise the single
            // tap that follows.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // The focus request is sent for both cameras. The checks below only decide whether the
            // focus box is drawn.
            cameraManager.setFocusArea(event);
            cameraManager.autoFocusThenHide(focusView);

            // For the front camera the method returns without showing the focus box.
            if (facingValues[facingIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT) { // 前置摄像头时不要显示对焦框
                return false;
            }
            // 仅当sdk version >= v2.3时才开放点击改变对焦
            if (Methods.isSdkAtLeast(Build.VERSION_CODES.GINGERBREAD)) {
                // Taps closer to the bottom of the preview than half the box height are ignored,
                // which keeps the box inside the preview.
                if (event.getY() > previewLayout.getHeight() - focusView.getHeight() / 2) {
                    return false;
                }

                previewLayout.getLayoutParams();
                // 指定位置显示对焦区域

                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) focusView.getLayoutParams();
                // Centres the box on the tap using the size measured in onCreate. For example, a
                // tap at x = 500 with a 100 px wide box gives 500 - 50 + 0.5 = 450.5, truncated to
                // a left margin of 450. The width is halved with integer division before the 0.5
                // is added.
                mlp.leftMargin = (int) (event.getX() - focusView.getMeasuredWidth() / 2 + 0.5);
                mlp.topMargin = (int) (event.getY() - focusView.getMeasuredHeight() / 2 + 0.5);

                // 显示
                focusView.setVisibility(View.VISIBLE);
                // Margin changes only take effect after a new layout pass.
                focusView.requestLayout();

                // animate focus ring at the same time
                if (Methods.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
                    // Each ring axis scales 1 → 1.25 → 1 over 500 ms, so the ring pulses once and
                    // returns to its original size.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(focusRing, "scaleX", 1, 1.25f, 1).setDuration(500);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(focusRing, "scaleY", 1, 1.25f, 1).setDuration(500);
                    AnimatorSet focusRingAnimation = new AnimatorSet();
                    focusRingAnimation.playTogether(scaleX, scaleY);
                    focusRingAnimation.start();
                }
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    });

    /**
     * Forwards every touch on the preview layout to the gesture detector. The detector's return
     * value decides whether the touch is consumed.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Receives a captured image path and opens the next screen chosen by startMethod. Request
     * codes 11, 13 and 14 are the ones onActivityResult forwards to the caller. A startMethod
     * outside 0 to 3 opens nothing, though the controls are still re-enabled.
     */
    public final void openEditor(String imagePath, boolean mosaicEnable) {

        enableControls();

        if (startMethod == 0) {
            PhotoEditActivity.launch(this, 11,
                    202, imagePath, 0, tagName, mosaicEnable);
        } else if (startMethod == 2) {
            NewCropRoundImgActivity.launch(this, 14, imagePath, 0);
        } else if (startMethod == 1) {
            NewCropRectImgActivity.launch(this, 13,
                    imagePath, 1, 0, tagName);
        } else if (startMethod == 3) {
            MovieCropRectImgActivity.show(this, imagePath,0, tagName);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with the popup-close animation on every finish,
        // including the close button, back key and forwarded results.
        overridePendingTransition(0,R.anim.popup_close_exit);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen resets the flash to off, both in the camera and in the icon.
        flashModeIndex = 0;
        if (cameraManager != null) {
            cameraManager.setFlashMode(flashModes[flashModeIndex]);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flashButton.setImageResource(R.drawable.camera_flash_mode_off);
            }
        });
        // A RESULT_OK from the editor (11) or either crop screen (13, 14) is passed to the caller
        // unchanged and this screen closes. Other result codes keep the camera open for another
        // shot.
        switch (requestCode) {
            case 11:
            case 13:
            case 14: {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            }
            case 12:
                // 直接拿到了结果
                if (resultCode == RESULT_OK) {
                    // For start methods 0, 1 and 2 the result is forwarded directly. For any other
                    // value the "photo_info_list" extra is read, and the camera closes only when
                    // that list holds more than one entry.
                    if (startMethod == 1
                            || startMethod == 2
                            || startMethod == 0) {
                        setResult(RESULT_OK, data);
                        finish();
                        return;
                    }
                    // get intent
                    Bundle b = data.getExtras();
                    ArrayList<Parcelable> photoInfoList = b.getParcelableArrayList("photo_info_list");
                    if (photoInfoList.size() > 1) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Window features must be requested before the content view is set, which is why they come
     * before setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set it to be full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_activity_layout);

        // The values 11 and 1 are passed through unchanged. The listener and callbacks are
        // attached further down in this method.
        cameraManager = CameraManager.getInstance(this, 11, 1);
        gravityListener = new MyGravitySensorEventListener();
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

        // 获取传递过来的信息
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                maxPhotoNum = bundle.getInt("max_photo_num", 9);
                int from = bundle.getInt("upload_from", 0);
                galleryModeSingle2MultiEnabled = bundle.getBoolean("gallery_mode_single_2_multi_enable", true);
                facing = bundle.getInt("facing", 0);
                startMethod = bundle.getInt("start_methods");
                tagName=bundle.getString("tagName");
                // facingValues[0] is the back-camera constant, so any other "facing" value selects
                // the front camera.
                if (facing == facingValues[0]) {
                    facingIndex = 0;
                } else {
                    facingIndex = 1;
                }
            } else {
                // With no extras, the camera starts on the back camera with a limit of 9 photos.
                // If the intent itself is null, the field initial values are kept.
                maxPhotoNum = 9;
                facingIndex = 0;
                facing = 0;
            }
        }

        // set size
        previewLayout = (FrameLayout) findViewById(R.id.preview_layout);


        panelLayout = (RelativeLayout) findViewById(R.id.panels_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) panelLayout.getLayoutParams();
        // The panel takes the space left below the square preview, minus 50 dp. For example, on a
        // 1920 x 1080 screen at 3x density: 1920 - 1080 - 150 = 690 px.
        lp.height = AppInfo.screenLongSide - AppInfo.screenShortSide - Methods.dpToPixels(50);
        panelLayout.setLayoutParams(lp);

        // 设置水平状态时定义的三个图形元素
        fixedBalanceView = (CameraBalanceTranslateView) findViewById(R.id.fix_balance_line);
        translateBalanceView = (CameraBalanceTranslateView) findViewById(R.id.translate_balance_view);
        balanceCrossView = (CameraBalanceCrossView) findViewById(R.id.balance_cross_view);
        gravityText = (TextView) findViewById(R.id.gravity_hint);
        balanceContainer = (FrameLayout) findViewById(R.id.balance_container);
        // The cross lines and balance offsets are set from the preview width: half of it minus 4
        // dp, and a quarter of it.
        balanceCrossView.setLineLength(AppInfo.screenShortSide / 2 - Methods.dpToPixels(4));
        translateBalanceView.setOffset(AppInfo.screenShortSide / 4);
        fixedBalanceView.setOffset(AppInfo.screenShortSide / 4);

        previewContainer = (RelativeLayout) findViewById(R.id.preview_container);
        lp = (FrameLayout.LayoutParams) previewContainer.getLayoutParams();
        // The preview container, and the grid below it, are made square with the side equal to the
        // screen's short side.
        lp.height = AppInfo.screenShortSide;
        previewContainer.setLayoutParams(lp);

        surfaceView = (SurfaceView) findViewById(R.id.preview_view); // 用于承载预览surface
        focusView = findViewById(R.id.focus_box);
        focusRing = findViewById(R.id.focus_ring);

        final int MeasureSpecSize = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(MeasureSpecSize, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(MeasureSpecSize, View.MeasureSpec.UNSPECIFIED);
        // Measuring the focus box once with unspecified specs gives it a measured size before its
        // first layout. onSingleTapUp needs that size to centre the box on a tap.
        focusView.measure(widthSpec, heightSpec);
        gridCover = (CameraGridCover) findViewById(R.id.grid_cover);
        lp = (FrameLayout.LayoutParams) gridCover.getLayoutParams();
        lp.height = AppInfo.screenShortSide;
        gridCover.setLayoutParams(lp);
        loadingIndicator = (ImageView) findViewById(R.id.loading_indicator);

        countdownText = (TextView) findViewById(R.id.countdown_text);
        // normal panels, enable shutter/album thumbnail/close
        flashLayout = (RelativeLayout) findViewById(R.id.flash_layout);
        flashButton = (ImageView) findViewById(R.id.flash_button);
        levelLayout = (RelativeLayout) findViewById(R.id.level_layout);
        levelButton = (ImageView) findViewById(R.id.level_button);
        switchCameraLayout = (RelativeLayout) findViewById(R.id.switch_camera_layout);
        switchCameraButton = (ImageView) findViewById(R.id.switch_camera_button);
        timerLayout = (RelativeLayout) findViewById(R.id.timer_layout);
        timerButton = (ImageView) findViewById(R.id.timer_button);
        shutterButton = (ImageView) findViewById(R.id.shutter);
        albumThumbnail = (RoundedImageView) findViewById(R.id.album_thumbnail);
        closeButton = (ImageView) findViewById(R.id.close);

        // Devices without a second camera do not show the switch control.
        if (CameraUtil.isSwitchCameraSupported()) {
            switchCameraLayout.setVisibility(View.VISIBLE);
            switchCameraButton.setVisibility(View.VISIBLE);
        } else {
            switchCameraLayout.setVisibility(View.GONE);
            switchCameraButton.setVisibility(View.GONE);
        }

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is the type older platforms require for a camera preview
        // surface.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        previewLayout.setOnTouchListener(touchListener);
        closeButton.setOnClickListener(clickListener);
        shutterButton.setOnClickListener(clickListener);
        albumThumbnail.setOnClickListener(clickListener);
        flashButton.setOnClickListener(clickListener);
        flashLayout.setOnClickListener(clickListener);
        levelButton.setOnClickListener(clickListener);
        levelLayout.setOnClickListener(clickListener);
        switchCameraButton.setOnClickListener(clickListener);
        switchCameraLayout.setOnClickListener(clickListener);
        timerButton.setOnClickListener(clickListener);
        timerLayout.setOnClickListener(clickListener);
        // The panel consumes taps that miss its buttons, so they do nothing and reach no view
        // underneath.
        panelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // eat event, when click panel, do nothing
            }
        });

        // 这里只写一遍就行了
        cameraManager.setCameraListener(new CameraManager.CameraListener() {
            @Override
            public void onPreviewStarted() {
                // modify root layout
                surfaceView.setLayoutParams(cameraManager.previewLayoutParams);

                // flash mode related
                if (facingValues[facingIndex] == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The front camera forces flash off and dims the button to alpha 0x6f (111 of
                    // 255) with both flash controls disabled. The back camera restores full
                    // opacity and enables them.
                    flashModeIndex = 0;
                    cameraManager.setFlashMode(flashModes[flashModeIndex]);
                    flashButton.setImageResource(flashIcons[flashModeIndex]);
                    flashButton.setAlpha(0x6f); // disable flash button
                    flashButton.setEnabled(false);
                    flashLayout.setEnabled(false);
                } else if (facingValues[facingIndex] == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    flashButton.setAlpha(0xff);
                    flashButton.setEnabled(true);
                    flashLayout.setEnabled(true);
                }
            }
        });

        cameraManager.setAutoFocusCallback(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Hides the focus box when an autofocus finishes, whether or not it succeeded.
                focusView.setVisibility(View.GONE);
            }
        });

        // Starts the asset extraction off the main thread. onCreate goes on without waiting for
        // it.
        new UnzipMaterial().execute(CameraConfig.CAMERA_DIR_PATH);

        // start service
        Intent i = new Intent(CameraActivity.this, FilterProcessService.class);
        startService(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera and stops the filter service started in onCreate.
        cameraManager.releaseCamera(); // don't forget to release camera
        Intent i = new Intent(CameraActivity.this, FilterProcessService.class);
        stopService(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the close button's handler, giving result 1000 and finishing. The
        // event is then also passed to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (closeButton != null) {
                    closeButton.performClick(); // perform onClick on close button
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Unregisters the gravity listener while paused, but only in balance mode, since that is
        // the only mode that registers it.
        if (levelModeIndex == 2) {
            sensorManager.unregisterListener(gravityListener);
        }
        MobclickAgent.onPageEnd("android.tab3.takePhoto");
        super.onPause();

    }

    @Override
    protected void onResume() {
        resumed = true;
        // Re-registers the gravity listener when returning in balance mode, mirroring onPause.
        if (levelModeIndex == 2) {
            Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            sensorManager.registerListener(gravityListener, gravitySensor, SensorManager.SENSOR_DELAY_UI);
        }
        MobclickAgent.onPageStart("android.tab3.takePhoto");
        super.onResume();


    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            String[] projection = {MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME};
            // Selects images larger than 10 KB whose bucket name contains none of "cache", "tmp",
            // "temp" or "asset". They are sorted by modification date in ascending order, so the
            // last row is the most recently modified image.
            cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "(" + MediaStore.Images.Media.SIZE + " > 10 * 1024" + ") AND ("
                    + "bucket_display_name" + " not like ('%cache%') AND "
                    + "bucket_display_name" + " not like ('%tmp%') AND "
                    + "bucket_display_name" + " not like ('%temp%') AND "
                    + "bucket_display_name" + " not like ('%asset%') "
                    + ")"
                    + " ", null, MediaStore.Images.Media.DATE_MODIFIED );

            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToLast();
            lastImagePath = cursor.getString(column_index);
            ImageLoaderUtils.setSampledImage(lastImagePath,
                    albumThumbnail);

        } catch (Exception e) {
            // Any failure, such as a null cursor or an empty result, falls back to the default
            // album thumbnail.
            albumThumbnail.setImageDrawable(getResources().getDrawable(
                    R.drawable.camera_album_thumb_default));
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A countdown still pending when the screen stops is abandoned. This cancels the ticking
        // timer and the posted capture, resets the timer mode to off and re-enables the controls
        // the countdown had disabled.
        if (countdownTimer != null) {
            if (timerModeIndex == 1 || timerModeIndex == 2) {
                countdownTimer.cancel();
                timerModeIndex = 0;
                updateCountdownView(false);
                enableControls();
                if (handler != null) {
                    handler.removeCallbacks(captureRunnable);
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        try {
            // The preview starts 200 ms later, and only if the activity is still resumed at that
            // moment. Failing to open the preview releases the camera.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (resumed) {
                        try {
                            cameraManager.startPreviewWithHolder(holder, facingIndex);
                            loadingIndicator.setVisibility(View.GONE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            cameraManager.releaseCamera();
                        }
                    }
                }
            }, 200); // 200ms延时
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showResourceToastIfNotEmpty(R.string.open_camera_failed, false);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released whenever the surface goes away, which happens each time the
        // activity leaves the screen. surfaceCreated reopens it on return.
        cameraManager.releaseCamera();
    }
    /**
     * 根据重力传感器更新水平仪
     */
    private class MyGravitySensorEventListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // The magnitude is computed once, from the first reading, and reused for every
                // later event.
                if (gravityMagnitude == 0) {
                    gravityMagnitude = (float) Math.sqrt(x * x + y * y + z * z);
                }

                gravityText.setText("Gravity: " + x + " , " + y + " , " + z);
                float theta = 0; // y=0 -> theta -> 90度
                // theta is the angle of gravity from the device's y axis, in degrees. For example,
                // x = 1, y = 9.8 gives atan(0.102) ≈ 5.8°. When y is 0 theta stays 0.
                if (y != 0) {
                    theta = (float) (Math.atan(x / y) * (180 / Math.PI));
                }

                // Counts as level within 0.5° of 0 or of ±90°. The cross is then drawn thicker in
                // the level colour and snapped to the nearest of 0, 90 or -90.
                if (Math.abs(theta) < 0.5 || Math.abs(theta) > (90 - 0.5)) { // 几乎水平
                    balanceCrossView.updateStyle(Methods.dpToPixels(5), getResources().getColor(R.color.camera_balance_level));
                    float levelRotation;
                    // Within this branch, |theta| < 1 covers the near-0 case, since any other
                    // theta reaching here is above 89.5° in magnitude.
                    if (Math.abs(theta) < 1) {
                        levelRotation = 0;
                    } else if (theta > 0) {
                        levelRotation = 90;
                    } else {
                        levelRotation = -90;
                    }
                    balanceCrossView.setRotation(levelRotation);
                } else {
                    balanceCrossView.updateStyle(Methods.dpToPixels(3), getResources().getColor(R.color.teal_2cc9a6));
                    // A jump of more than 100° is applied at once instead of being animated. Each
                    // smaller change animates over 50 ms.
                    if (Math.abs(balanceCrossView.getRotation() - theta) > 100) {
                        balanceCrossView.setRotation(theta);
                    } else {
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(balanceCrossView, "rotation", theta);
                        objectAnimator.setDuration(50);
                        objectAnimator.start();
                    }
                }

                // 竖直方向
                if (Math.abs(z / gravityMagnitude) < 0.01) { // 几乎没有竖直方向的力
                    translateBalanceView.setVisibility(View.GONE);
                    translateBalanceView.setTranslationY(0);
                    fixedBalanceView.updateStyle(Methods.dpToPixels(5), getResources().getColor(R.color.camera_balance_level));
                } else {
                    translateBalanceView.setVisibility(View.VISIBLE);
                    fixedBalanceView.updateStyle(Methods.dpToPixels(3), getResources().getColor(R.color.teal_2cc9a6));
                    ObjectAnimator moveAnimator;
                    // The moving line is shifted by z relative to the gravity magnitude, scaled to
                    // half the preview width. For example, z = 0.98 with a magnitude of 9.8 and a
                    // 1080 px side gives 0.1 × 1080 / 2 = 54 px. The shift is along x when |theta|
                    // > 45°, otherwise -54 px along y.
                    if (Math.abs(theta) > 45.0f) {
                        moveAnimator = ObjectAnimator.ofFloat(translateBalanceView,
                                "translationX", z * AppInfo.screenShortSide / (2 * gravityMagnitude));
                    } else {
                        moveAnimator = ObjectAnimator.ofFloat(translateBalanceView,
                                "translationY", -z * AppInfo.screenShortSide / (2 * gravityMagnitude));
                    }

                    moveAnimator.setDuration(50);
                    moveAnimator.start();
                }

                // Beyond 45° the lines are turned 90° for a sideways hold, and the offset on the
                // unused axis is cleared so only one translation applies.
                if (Math.abs(theta) > 45.0f) {
                    translateBalanceView.setRotation(90);
                    translateBalanceView.setTranslationY(0);
                    fixedBalanceView.setRotation(90);
                } else {
                    translateBalanceView.setRotation(0);
                    translateBalanceView.setTranslationX(0);
                    fixedBalanceView.setRotation(0);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }


    }
}
