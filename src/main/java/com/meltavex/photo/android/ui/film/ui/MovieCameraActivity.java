/*
 * Full-screen camera screen that shows a live preview, takes pictures through a shared
 * CameraManager, shows a gallery thumbnail and handles tap-to-focus. onCreate gets the manager,
 * binds the views and registers this activity as the preview surface's callback. When the surface
 * is created, a delayed task starts the preview only if the activity is resumed, and destroying
 * the surface releases the camera. The manager's preview-started callback resizes the preview and
 * shutter mask, then gives the bottom panel whatever screen height is left. Capture taps are
 * rate-limited, and taps on the preview request focus and place a marker.
 */
package com.meltavex.photo.android.ui.film.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BasePrePublishActivity;
import com.meltavex.photo.android.ui.camera.CameraManager;
import com.meltavex.photo.android.ui.setting.croputil.MovieCropRectImgActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.ImageLoaderUtils;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.io.IOException;

public class MovieCameraActivity extends BasePrePublishActivity implements SurfaceHolder.Callback {
    /**
     * Assigned in onCreate and used by the surface callbacks, the click handler and the gesture
     * detector.
     */
    CameraManager cameraManager;

    SurfaceView previewView;
    View focusView;
    View focusIndicator;
    FrameLayout previewLayout;
    ImageView shutterMask;

    private SurfaceHolder previewHolder;
    private RoundedImageView albumThumbView;
    private ImageView closeButton;
    private ImageView captureButton;
    /**
     * Opened in onStart and read only there, to find the path behind the album thumbnail.
     */
    private Cursor latestImageCursor;
    private int imageDataColumnIndex;
    private String latestImagePath;
    private String tagName;

    LinearLayout bottomPanel;

    /**
     * Never reassigned in this class, so onSingleTapUp always reads modeValues[0].
     */
    private int unusedIndex = 0;
    /**
     * Reset to 0 in onActivityResult.
     */
    private int selectedIndex = 0;

    int[] modeValues = {0, 1};
    /**
     * onActivityResult always applies element 0, FLASH_MODE_OFF.
     */
    private String[] flashModes = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};

    /**
     * Hands the chosen image path and the tagName extra received in onCreate to the crop screen.
     */
    public final void openCropper(final String path) {
        MovieCropRectImgActivity.show(this, path, 0, this.tagName);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation leaves the screen below without an animation, while
        // this one leaves with the sink animation.
        overridePendingTransition(0, R.anim.sink);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Runs for every returned request, whatever its code or result, and turns the flash off
        // each time.
        super.onActivityResult(requestCode, resultCode, data);
        selectedIndex = 0;
        if (cameraManager != null)
            cameraManager.setFlashMode(this.flashModes[0]);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so the title bar and
        // full-screen setup come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_camera_activity);
        cameraManager = CameraManager.getInstance(MovieCameraActivity.this, 43, 1);
        this.tagName = getIntent().getStringExtra("tagName");
        previewLayout = findViewById(R.id.camera_preview_layout);
        bottomPanel = findViewById(R.id.layout_bottom_panel);
        previewView = findViewById(R.id.camera_preview_view);
        focusView = findViewById(R.id.focus_layout);
        focusIndicator = findViewById(R.id.focus_indicator);
        // Measuring with unspecified specs gives the focus marker a measured size before its first
        // layout, which onSingleTapUp needs to centre it on a tap.
        focusView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        captureButton = findViewById(R.id.camera_capture_image);
        albumThumbView = findViewById(R.id.camera_album_button);
        closeButton = findViewById(R.id.camera_close_image_button);
        shutterMask = findViewById(R.id.shutter_mask);
        previewHolder = previewView.getHolder();
        // Registering this activity ties starting and releasing the camera to the preview
        // surface's lifetime.
        previewHolder.addCallback(this);
        // Push-buffer surfaces are the type older Android versions require for a camera preview.
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        previewLayout.setOnTouchListener(touchListener);
        closeButton.setOnClickListener(clickListener);
        captureButton.setOnClickListener(clickListener);
        albumThumbView.setOnClickListener(clickListener);
        // Consumes clicks on the bottom panel so they do not reach the views below it
        bottomPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        cameraManager.setCameraListener(new CameraManager.CameraListener() {
            @Override
            public void onPreviewStarted() {
                // The preview and the shutter mask share the manager's layout params, so the mask
                // always covers exactly the preview area.
                previewView.setLayoutParams(cameraManager.previewLayoutParams);
                shutterMask.setLayoutParams(cameraManager.previewLayoutParams);

                FrameLayout.LayoutParams bottomPanelParams = (FrameLayout.LayoutParams) bottomPanel.getLayoutParams();
                // With a screen long side of 1920 px and a preview height of 1440 px, the panel
                // gets 480 px; at a density of 3, 90 dp is 270 px, so 480 is applied, and anything
                // up to 270 keeps the panel's layout height.
                int bottomPanelH = AppInfo.screenLongSide - cameraManager.previewLayoutParams.height;
                if (bottomPanelH > Methods.dipToPx(90)) {
                    bottomPanelParams.height = bottomPanelH;
                    bottomPanel.setLayoutParams(bottomPanelParams);
                }

            }
        });
        cameraManager.setAutoFocusCallback(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Hides the marker whether or not focusing succeeded.
                focusView.setVisibility(View.GONE);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * Read by the delayed preview task in surfaceCreated, so no preview is started after onPause.
     */
    boolean resumed = false;

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            final String[] projection = new String[4];
            projection[0] = "_data";
            projection[1] = "_id";
            projection[2] = "title";
            projection[3] = "_display_name";
            // Queries every external image with no filter or sort order; the thumbnail comes from
            // the cursor's last row.
            latestImageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            imageDataColumnIndex = latestImageCursor.getColumnIndexOrThrow("_data");
            // The returned index is not kept; the call only makes the block fail when that column
            // is missing.
            latestImageCursor.getColumnIndexOrThrow("_display_name");
            // On an empty result moveToLast fails and getString throws, which falls through to the
            // default thumbnail, as does a null cursor or a missing column.
            latestImageCursor.moveToLast();
            latestImagePath = latestImageCursor.getString(imageDataColumnIndex);
            ImageLoaderUtils.setSampledImage(latestImagePath, albumThumbView);
        } catch (Exception e) {
            albumThumbView.setImageDrawable(getResources().getDrawable(R.drawable.default_img_bg_info));
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        try {
            // Created on the main thread, so the runnable later runs there too and may touch
            // views.
            final Handler handler = new Handler();

            final Runnable runnable;
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (resumed) {
                        try {
                            // Once the preview is running, the shutter mask that hid the surface
                            // is removed.
                            cameraManager.startPreviewWithHolder(holder, 0);
                            shutterMask.setVisibility(View.GONE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Frees the camera when the preview cannot be attached to this holder.
                            cameraManager.releaseCamera();
                        }

                    }
                }
            };
            // Waits 200 ms before starting; if the activity is no longer resumed by then, the
            // preview is skipped and nothing posts the task again.
            handler.postDelayed(runnable, 200);
        } catch (Exception e) {
            e.printStackTrace();
            Methods.showResourceToastIfNotEmpty(R.string.there_is_non_available_resources_for_the_camera, false);
        }
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        // Every destroyed surface releases the camera, and the next surfaceCreated starts the
        // preview again.
        cameraManager.releaseCamera();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.camera_close_image_button:
                    finish();
                    break;
                case R.id.camera_capture_image:
                    // Ignore taps that come within 800 ms of the previous one
                    long currentTime = System.currentTimeMillis();
                    boolean allowCapture = true;
                    // A blocked tap still moves lastCaptureTime, so with taps at 1000, 1500 and
                    // 2200 ms the last two are both ignored: each gap is under 800 ms from the tap
                    // before it.
                    if (currentTime - lastCaptureTime < 800) {
                        lastCaptureTime = currentTime;
                        allowCapture = false;
                    } else {
                        lastCaptureTime = currentTime;
                    }

                    if (allowCapture) {
                        UmengStatistics.logEvent(MovieCameraActivity.this, "DY-1001");
                        cameraManager.takePictureWithSensor(43);
                        // Shows the mask for 100 ms as a shutter flash, then sets it to INVISIBLE
                        // rather than GONE.
                        shutterMask.setVisibility(View.VISIBLE);
                        shutterMask.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shutterMask.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                    break;
                case R.id.camera_album_button:
                    // The album button only logs an event and closes this screen; it opens no
                    // picker.
                    UmengStatistics.logEvent(MovieCameraActivity.this, "DY-1002");
                    finish();
                    break;
            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The listener consumes the event only when the detector reports it handled.
            return gestureDetector.onTouchEvent(event);
        }
    };

    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the following events of the gesture coming, so single
            // taps can be recognised.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            cameraManager.setFocusArea(event);
            // Focus is requested before any check on the tap's position, so taps near the bottom
            // still focus but show no marker.
            cameraManager.autoFocusThenHide(focusView);
            if (modeValues[unusedIndex] != 1) {
                if (Methods.isSdkAtLeast(9)) {
                    new StringBuilder("eventY:").append(event.getY());

                    new StringBuilder("mPreviewLayout Height:").append(previewLayout.getHeight());

                    new StringBuilder("mFocusLayout Height:").append(focusView.getHeight());
                    // With a preview height of 1440 px and a marker 200 px tall, taps below y =
                    // 1340 are skipped so the marker is not drawn past the preview's bottom edge.
                    if (!(event.getY() > previewLayout.getHeight() - focusView.getHeight() / 2)) {

                        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) previewLayout.getLayoutParams();
                        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) focusView.getLayoutParams();
                        // Centres the marker on the tap: x = 500 and a width of 200 give
                        // leftMargin 400; the added 0.5 rounds before the int cast, and the top
                        // margin also adds the preview layout's own top margin.
                        param.leftMargin = (int) (event.getX() - focusView.getMeasuredWidth() / 2 + 0.5);
                        param.topMargin = (int) (event.getY() - focusView.getMeasuredHeight() / 2 + margin.topMargin + 0.5);
                        focusView.setVisibility(View.VISIBLE);
                        focusView.requestLayout();
                        // ObjectAnimator needs API 11, so older devices show the marker without
                        // the pulse.
                        if (Methods.isSdkAtLeast(11)) {
                            // Each axis scales 1 to 1.25 and back over 500 ms, played together as
                            // a single pulse.
                            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(focusIndicator, "scaleX", 1.0f, 1.25f, 1.0f).setDuration(500);
                            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(focusIndicator, "scaleY", 1.0f, 1.25f, 1.0f).setDuration(500);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(scaleXAnim, scaleYAnim);
                            set.start();
                        }
                    }
                }
            }

            // Returning false leaves the tap unconsumed even after focus was handled.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are consumed but trigger nothing.
            return true;
        }
    });

    /**
     * Starts at 0, so the first capture tap is always far more than 800 ms later and passes.
     */
    long lastCaptureTime = 0;
}
