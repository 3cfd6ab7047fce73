/*
 * Runs a camera capture screen that previews, shoots and then hands the photos on to the caller or
 * an editor. onCreate reads launch arguments, binds views, builds a CameraController that draws
 * either to a GL surface or to a plain SurfaceView, and then restores toggle states from the
 * "camera_setting" preferences. Each toolbar tap moves an index field on by one modulo its array,
 * updates the icon, pushes the new value to the controller and persists it. A shot reports back
 * through ShootHandler on another thread. The result is then polled on the main thread every 50 ms
 * until the controller's animation-end flag is set, with a time limit, before goToPhotoEdit
 * forwards the photos.
 */
package com.meltavex.photo.android.publisher.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.settings.FilterSettings;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.base.ActivityThemeHelper;
import com.meltavex.photo.android.base.StatusBarStyle;
import com.meltavex.photo.android.base.TCameraApplication;
import com.meltavex.photo.android.base.activity.AppBaseActivity;
import com.meltavex.photo.android.img.BitmapUtils;
import com.meltavex.photo.android.publisher.FilterItem;
import com.meltavex.photo.android.publisher.camera.view.FaceView;
import com.meltavex.photo.android.publisher.filter.BitmapDecoder;
import com.meltavex.photo.android.publisher.photo.PhotoEditActivity;
import com.meltavex.photo.android.publisher.view.HListView;
import com.meltavex.photo.android.statistics.StatBuilder;
import com.meltavex.photo.android.ui.view.OverlayPopup;
import com.meltavex.photo.android.utils.AppUtils;
import com.meltavex.photo.android.utils.ScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CameraActivity extends AppBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private final static String TAG = "CameraActivity";

    private View rootView, videoButton, focusIndicator, filterLabel, filterButton, retakeButton, confirmButton;
    View topBar, bottomBar, albumEntry, focusRing, zoomBar;
    private SurfaceView surfaceView;
    SurfaceView glPreview;
    HListView filterList;
    private ImageView ratioButton, gridButton, darkCornerButton, faceBlurButton, facingButton;
    ImageView flashButton, shutterButton;

    private SurfaceHolder surfaceHolder;
    CameraGridCover gridCover;
    private FaceView faceView;
    FilterListAdapter filterAdapter;

    /**
     * Set true in surfaceCreated and false in surfaceDestroyed. onResume starts the non-GL preview
     * only while this is true, because the holder has no surface before then.
     */
    private boolean surfaceReady = false;
    Uri outputUri;
    private Bundle extras;
    FilterType currentFilter = FilterType.NORMAL;
    private SharedPreferences prefs;
    /**
     * The mode indices below point into the parallel value and icon arrays. For darkCornerIndex
     * and faceBlurIndex, index 0 means the effect is on, since every caller passes "index == 0" as
     * the enabled flag.
     */
    int flashModeIndex = 0;
    int facingModeIndex = 0;
    private int ratioModeIndex = 1;
    int gridModeIndex = 0;
    private int darkCornerIndex = 0;
    private int faceBlurIndex = 0;

    /**
     * Target long-to-short ratios: index 0 is square (1) and index 1 is 4:3. ratioModeIndex starts
     * at 1, so the default is 4:3.
     */
    private float[] ratioValues = {1f, 4f / 3};
    String[] flashModeNames = {Parameters.FLASH_MODE_OFF, Parameters.FLASH_MODE_ON, Parameters.FLASH_MODE_AUTO};
    /**
     * facingModeIndex is passed straight to the controller as the camera choice. The flash handler
     * compares the entry at that index with CAMERA_FACING_FRONT.
     */
    int[] facingModeValues = {CameraInfo.CAMERA_FACING_BACK, CameraInfo.CAMERA_FACING_FRONT};

    int[] flashIcons = {R.drawable.camera_flash_off, R.drawable.camera_flash_on, R.drawable.camera_flash_auto};
    private int[] ratioIcons = {R.drawable.camera_ratio_4x3, R.drawable.camera_ratio_1x1};
    private int[] gridIcons = {R.drawable.camera_grid_on, R.drawable.camera_grid_off};
    private int[] darkCornerIcons = {R.drawable.camera_edges_on, R.drawable.camera_edges_off};
    private int[] faceBlurIcons = {R.drawable.camera_face_gaussian_blur_on, R.drawable.camera_face_gaussian_blur_off};
    private int[] facingIcons = {R.drawable.camera_switch_on, R.drawable.camera_switch_off};
    private int requestCode, uploadFromExtend, tagsId;
    /**
     * Computed in adjustPreviewLayout. It is half the height the preview overflows the square grid
     * in 1:1 mode and 0 otherwise. The preview's top margin is set to its negative.
     */
    int previewOffset;
    /**
     * Stays at 4:3 until startCamera replaces it with the real preview size ratio. restoreSettings
     * lays out with this default because it runs before the camera opens.
     */
    private float cameraRatio = 4f / 3;
    private boolean showThumb, showVideo = false;

    private String tagsName;
    private OverlayPopup guideDialog;
    CameraController cameraController;
    ImageView thumbButton;


    boolean needPhotoEffect = false; //前进下一步后是否直接去编辑页面
    ArrayList photoInfoList = null;
    private ArrayList stampList = new ArrayList();
    boolean showCameraGuide = false;    //是否显示滤镜引导
    boolean showConfirm = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    boolean autoFocusEnabled = true;
    /**
     * Written by the controller's AnimationHandler and polled by waitForAnimationEnd.
     */
    boolean animationDone = false;
    private boolean formH5 = false;
    /**
     * Cleared after the first goToPhotoEdit call, so later polls or shoot callbacks do not launch
     * the editor a second time.
     */
    boolean needGoNext = true;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts the 50 ms retries made by waitForAnimationEnd and drives its time limit.
     */
    private int waitCount = 0;
    /**
     * A fling counts as a filter swipe only when its horizontal speed exceeds its vertical speed.
     * A rightward fling has positive velocityX and selects the previous filter. Returning true
     * tells the preview touch listeners the event was used, so they skip the focus step.
     */
    GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 左右滑动切换滤镜
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                switchFilter(velocityX > 0);
                return true;
            }
            return false;
        }
    });


    /**
     * Runs the controller's capture on a new thread so it stays off the main thread. The photos
     * come back through the ShootHandler installed in initCamera, not through a return value.
     */
    void takePicture(final boolean needPhotoEffect) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                cameraController.takePicture();
            }
        }).start();
    }

    @SuppressWarnings("all")
    private void initCamera() {
        // Runs after bindViews because it needs faceView, the preview views and filterList. It
        // runs before restoreSettings because restoreSettings calls into cameraController.
        cameraController = new CameraController(this);
        cameraController.setFaceView(faceView);
        // darkCornerIndex and faceBlurIndex still hold their field defaults (0, meaning on) here.
        // restoreSettings applies the stored values later through setDarkCorner and setFaceBlur.
        cameraController.initDarkCorner(darkCornerIndex == 0);
        cameraController.initFaceBlur(faceBlurIndex == 0);

        // 根据是否支持OpenGL初始化不同预览控件
        if (cameraController.isOpenGlSupported()) {
            surfaceView.setVisibility(View.GONE);
            glPreview.setVisibility(View.VISIBLE);
            cameraController.setGLSurfaceView((GLSurfaceView) glPreview);
        } else {
            surfaceView.setVisibility(View.VISIBLE);
            glPreview.setVisibility(View.GONE);
            filterList.setVisibility(View.GONE);

            // In this path the preview depends on the surface callbacks: surfaceCreated opens the
            // camera and surfaceDestroyed stops it. PUSH_BUFFERS is the type older Android
            // versions need for camera preview; newer ones ignore it.
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        cameraController.prepare();


        cameraController.setShootHandler(new CameraController.ShootHandler() {

            @Override
            public void onShoot(ArrayList photoInfos) {
                // The callback can arrive on the capture thread started by takePicture, so only
                // the list is stored here. The polling is moved to the UI thread.
                photoInfoList = photoInfos;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        waitForAnimationEnd();
                    }
                });

            }
        });
        cameraController.setAnimationHandler(new CameraController.AnimationHandler() {

            @Override
            public void onAnimationEnd() {
                animationDone = true;
            }
        });
    }


    /**
     * A saved-instance Bundle wins over the launch Intent's extras. onSaveInstanceState copies all
     * extras back into it, so both sources hold the same keys. If neither exists, the activity
     * finishes.
     */
    private void readArguments(Bundle state) {
        if (state == null) {
            state = getIntent().getExtras();
        }

        if (state != null) {
            // MediaStore.EXTRA_OUTPUT is the key "output", the same key onSaveInstanceState writes
            // the Uri under, so a restored state yields the same Uri.
            outputUri = state.getParcelable(MediaStore.EXTRA_OUTPUT);
            extras = state;

            if (extras != null) {
                showVideo = extras.getBoolean("show_video", false);
                showThumb = extras.getBoolean("show_thumb", true);
                requestCode = extras.getInt("request_code");
                needPhotoEffect = extras.getBoolean("need_photo_effect", false);
                formH5 = extras.getBoolean("form_h5");
                showConfirm = extras.getBoolean("show_confirm", false);
                uploadFromExtend = extras.getInt("upload_from_extend_extra");
                tagsId = extras.getInt("tags_id", 0);
                tagsName = extras.getString("tags_name", "");
            }

            // Video is switched off below API 14 (Ice Cream Sandwich), whatever the caller asked
            // for.
            if (!AppUtils.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                showVideo = false;
            }
        } else {
            finish();
        }
    }

    /**
     * Loads the newest gallery image's thumbnail off the main thread and shows it on the album
     * button. If nothing usable is found, a placeholder is shown instead.
     */
    private void loadRecentThumbnail() {
        new AsyncTask<Void, Void, Bitmap>() {

            private final CameraActivity activity = CameraActivity.this;

            @Override
            protected Bitmap doInBackground(Void... params) {
                return queryThumbnail(params);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                showThumbnail(result);
            }

            protected Bitmap queryThumbnail(Void... params) {
                Bitmap thumbnail = null;
                Cursor cursor = null;

                try {
                    ContentResolver resolver = activity.getContentResolver();
                    String[] columns = {Media._ID, Media.BUCKET_DISPLAY_NAME, Media.DATA};
                    // The LIMIT clause rides on the sort order string, so at most the 20 most
                    // recently added images are examined, newest first.
                    String sortOrder = Media.DATE_ADDED + " DESC LIMIT 20 OFFSET 0";
                    cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder);

                    // Stops at the first row whose mini thumbnail exists and is not recycled. That
                    // bitmap is then rotated to match its file's orientation. If no row qualifies,
                    // thumbnail is whatever the last lookup returned, which can be null.
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(Media._ID));
                        String data = cursor.getString(cursor.getColumnIndex(Media.DATA));
                        thumbnail = Thumbnails.getThumbnail(resolver, id, Thumbnails.MINI_KIND, null);
                        if (thumbnail != null && !thumbnail.isRecycled()) {
                            thumbnail = BitmapUtils.fixOrientation(data, thumbnail);
                            break;
                        }
                    }
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                return thumbnail;
            }

            protected void showThumbnail(Bitmap bitmap) {
                super.onPostExecute(bitmap);

                if (bitmap != null && !bitmap.isRecycled()) {
                    thumbButton.setImageBitmap(bitmap);
                } else {
                    thumbButton.setImageResource(R.drawable.empty_album_thumbnail);
                }
            }
        }.execute();
    }

    /**
     * 焦点
     */
    private void showFocusRing(MotionEvent event) {
        // Centres the ring on the touch point. X is used directly, while y is shifted by the
        // preview's top margin, because the touch is relative to the preview but the ring's
        // margins are relative to its parent. Example: a touch at (300, 400) with a 100×100 ring
        // and topMargin -150 gives left 250 and top -150 + 350 = 200.
        ViewGroup.MarginLayoutParams previewParams = (ViewGroup.MarginLayoutParams) glPreview.getLayoutParams();
        ViewGroup.MarginLayoutParams ringParams = (ViewGroup.MarginLayoutParams) focusRing.getLayoutParams();

        // getMeasuredWidth() / 2 is integer division. The ring's size is known before layout
        // because bindViews measures it unconstrained.
        ringParams.leftMargin = (int) (event.getX() - focusRing.getMeasuredWidth() / 2 + 0.5);
        ringParams.topMargin = (int) (previewParams.topMargin + (event.getY() - focusRing.getMeasuredHeight() / 2) + 0.5);
        focusRing.setVisibility(View.VISIBLE);
        focusRing.requestLayout();

        // Pulses the focus indicator from 1 to 1.25 and back to 1 on both axes over 500 ms.
        float ratios[] = new float[]{1f, 1.25f, 1f};
        ObjectAnimator x = ObjectAnimator.ofFloat(focusIndicator, "scaleX", ratios).setDuration(500);
        ObjectAnimator y = ObjectAnimator.ofFloat(focusIndicator, "scaleY", ratios).setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.start();
    }

    /**
     * 启动预览
     */
    @SuppressWarnings("all")
    private void startCamera(SurfaceHolder surfaceHolder) throws IOException {
        cameraController.openCamera(surfaceHolder, facingModeIndex);
        cameraController.setFlashMode(flashModeNames[flashModeIndex]);

        Camera.Size previewSize = cameraController.previewSize;
        cameraRatio = (float) (previewSize.width) / previewSize.height;
        cameraController.setRatio(ratioValues[ratioModeIndex]);

        adjustPreviewLayout(cameraRatio, ratioValues[ratioModeIndex]);
    }


    @SuppressWarnings("all")
    private void adjustPreviewLayout(float cameraRatio, float targetRadio) {
        Log.d(TAG, "cameraRatio = " + cameraRatio + " targetRadio = " + targetRadio);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The bar heights are fixed dp values converted to pixels with the screen density. At
        // density 3 they are 132 px and 300 px.
        float topBarHeight = 44 * density;
        float bottomBarHeight = 100 * density;
        int previewWidth = screenWidth;
        int previewHeight = (int) (previewWidth * cameraRatio + 0.5);
        Log.d(TAG, "previewWidth = " + previewWidth + " previewHeight = " + previewHeight);


        SurfaceView currPreview = cameraController.isOpenGlSupported() ? glPreview : surfaceView;
        ViewGroup.MarginLayoutParams previewParams = (ViewGroup.MarginLayoutParams) currPreview.getLayoutParams();
        previewParams.width = previewWidth;
        previewParams.height = previewHeight;

        ViewGroup.MarginLayoutParams gridParams = (ViewGroup.MarginLayoutParams) gridCover.getLayoutParams();
        gridParams.height = (int) (previewWidth * targetRadio + 0.5);
        int topViewHeight = gridParams.height / 2 + 80 + 5;

        float fl = screenHeight - bottomBarHeight - topBarHeight;
        // For a non-square target, the grid is capped at the height left between the bars when
        // that is less than the preview height. Example: a 1776 px screen at density 3 leaves
        // 1344, which is below 1440, so the grid becomes 1344 tall. In this case the preview is
        // not shifted.
        if (targetRadio != 1) {
            Log.d(TAG, "blankHeight = " + fl + " previewHeight = " + previewHeight);
            if (fl < (float) previewHeight) {
                gridParams.height = (int) fl;
            }
            previewOffset = 0;
        } else {
            previewOffset = (previewHeight - previewWidth) / 2;
        }
        Log.d(TAG, " targetRadio != 1.0f = " + (targetRadio != 1.0f) + "," + "mPreviewOffset = " + previewOffset);
        previewParams.topMargin = -previewOffset;

        currPreview.setLayoutParams(previewParams);
        gridCover.setLayoutParams(gridParams);
    }

    /**
     * 启动放大缩小动画
     */
    private void enlargeView(View view) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.53f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.53f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(100);
        set.start();
    }

    private void shrinkView(View view) {
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1.530f, 1.0f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1.530f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(100);
        set.start();
    }

    /**
     * Moves the selection one step from the adapter's selected index, toward index 0 when
     * backward. It stops before changing anything when the new index is outside the list, and it
     * skips re-applying when the new item is missing or has the current filter type.
     */
    final void switchFilter(boolean backward) {
        int newFilterIndex = filterAdapter.getSelectedIndex();
        if (backward) {
            newFilterIndex -= 1;
        } else {
            newFilterIndex += 1;
        }

        if (!filterAdapter.isValidPosition(newFilterIndex)) {
            return;
        }
        // (int)(100.0 * random) falls in 0..99. It is written through FilterSettings on every
        // in-range step, even when the filter then turns out unchanged.
        double random = Math.random();
        new FilterSettings(TCameraApplication.getContext()).setRandomValue((int) (100.0 * random));
        new FilterSettings(TCameraApplication.getContext()).apply();

        FilterItem newFilterItem = filterAdapter.getFilterItem(newFilterIndex);
        if (newFilterItem == null || currentFilter == newFilterItem.filterType) {
            return;
        }

        currentFilter = newFilterItem.filterType;
        filterAdapter.setSelectedIndex(newFilterIndex);
        cameraController.setFilter(currentFilter);
        // Uses the same left offset as bindViews and onItemClick, so the selected filter always
        // settles at the same position in the strip.
        filterList.smoothScrollToPositionFromLeft(newFilterIndex, ScreenUtils.screenWidth / 2 - AppUtils.dpToPx(37));
    }

    /**
     * 恢复设置
     */
    private void restoreSettings() {
        // Every stored index is used directly as an array subscript below, so the stored values
        // must stay within their arrays: 0..2 for flash and 0..1 for the rest. facingModeIndex
        // defaults to 1, the front camera.
        prefs = getSharedPreferences("camera_setting", MODE_PRIVATE);
        flashModeIndex = prefs.getInt("mFlashModeIndex", 0);
        facingModeIndex = prefs.getInt("mFacingModeIndex", 1);
        ratioModeIndex = prefs.getInt("mRatioModeIndex", 1);
        gridModeIndex = prefs.getInt("mGridModeIndex", 0);
        darkCornerIndex = prefs.getInt("mDarkCornerIndex", 0);
        faceBlurIndex = prefs.getInt("mFaceGaussianBlurIndex", 0);

        ratioButton.setImageResource(ratioIcons[ratioModeIndex]);
        flashButton.setImageResource(flashIcons[flashModeIndex]);
        gridButton.setImageResource(gridIcons[gridModeIndex]);
        darkCornerButton.setImageResource(darkCornerIcons[darkCornerIndex]);
        faceBlurButton.setImageResource(faceBlurIcons[faceBlurIndex]);
        facingButton.setImageResource(facingIcons[facingModeIndex]);


        // Uses the default cameraRatio, because the camera has not been opened yet. startCamera
        // lays out again with the real ratio.
        adjustPreviewLayout(cameraRatio, ratioValues[ratioModeIndex]);
        cameraController.setDarkCorner(darkCornerIndex == 0);
        cameraController.setFaceBlur(faceBlurIndex == 0);
        // Grid index 0 leaves the cover as inflated, and any other index hides it.
        if (gridModeIndex != 0) {
            gridCover.setVisibility(View.INVISIBLE);
        }
        showCameraGuide = prefs.getBoolean("is_show_camera_filter_guide", true);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        };
    }

    /**
     * Restarts the preview 50 ms after a capture, posted on the root view so it runs on the UI
     * thread.
     */
    private void delayedReset() {
        rootView.postDelayed(new Runnable() {
            public void run() {
                cameraController.restartPreview();
            }
        }, 50);
    }

    /**
     * Can be called from any thread; it finishes the activity on the UI thread.
     * waitForAnimationEnd calls it when the animation wait times out.
     */
    final void onCameraError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void bindViews() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        glPreview = (SurfaceView) findViewById(R.id.gl_preview);
        gridCover = (CameraGridCover) findViewById(R.id.grid_cover);
        rootView = findViewById(R.id.camera_root);
        topBar = findViewById(R.id.top_bar);
        shutterButton = (ImageView) findViewById(R.id.capture);
        thumbButton = (ImageView) findViewById(R.id.thumbnail);
        // showThumb and showVideo come from readArguments, which is why onCreate runs that first.
        // The thumbnail is removed from layout (GONE), while the video button keeps its space
        // (INVISIBLE).
        if (!showThumb) {
            thumbButton.setVisibility(View.GONE);
        }
        faceView = (FaceView) findViewById(R.id.face_view);
        topBar.setBackgroundColor(getResources().getColor(R.color.gray_dark_2));
        bottomBar = findViewById(R.id.bottom_bar);
        albumEntry = findViewById(R.id.btn_go_album);
        ratioButton = (ImageView) findViewById(R.id.ratio);
        flashButton = (ImageView) findViewById(R.id.flash);
        gridButton = (ImageView) findViewById(R.id.grid);
        darkCornerButton = (ImageView) findViewById(R.id.dark_corner);
        faceBlurButton = (ImageView) findViewById(R.id.face_gaussian_blur);
        facingButton = (ImageView) findViewById(R.id.facing);
        focusRing = findViewById(R.id.focus_ring);
        focusIndicator = findViewById(R.id.focus_indicator);
        videoButton = findViewById(R.id.btn_video);
        if (!showVideo) {
            videoButton.setVisibility(View.INVISIBLE);
        }
        filterLabel = (View) findViewById(R.id.camera_filter_label);
        filterButton = (View) findViewById(R.id.camera_filter_button);
        zoomBar = findViewById(R.id.zoom_bar);
        retakeButton = findViewById(R.id.retake);
        confirmButton = findViewById(R.id.confirmation);

        // An unconstrained measure gives the ring a measured size before its first layout, which
        // showFocusRing needs to centre it.
        focusRing.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (CameraUtils.canSwitchCamera()) {
            facingButton.setVisibility(View.VISIBLE);
        } else {
            facingButton.setVisibility(View.GONE);
        }

        shutterButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        gridButton.setOnClickListener(this);
        darkCornerButton.setOnClickListener(this);
        faceBlurButton.setOnClickListener(this);
        facingButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
        thumbButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        filterLabel.setOnClickListener(this);
        albumEntry.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        glPreview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // After a shot the preview is stopped. A touch then only hides the zoom bar and is
                // consumed, so no focus is started. Otherwise, any event the gesture detector does
                // not report as handled is treated as a tap to focus, unless the shutter is being
                // held.
                if (cameraController != null && !cameraController.isPreviewing()) {
                    zoomBar.setVisibility(View.GONE);
                    return true;
                }

                if (!gestureDetector.onTouchEvent(event) && autoFocusEnabled) {
                    showFocusRing(event);
                    cameraController.autoFocus();
                }

                return true;
            }
        });
        // Gives the plain SurfaceView the same touch rules as the GL preview.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cameraController != null && !cameraController.isPreviewing()) {
                    zoomBar.setVisibility(View.GONE);
                } else if (!gestureDetector.onTouchEvent(event) && autoFocusEnabled) {
                    showFocusRing(event);
                    cameraController.autoFocus();
                }

                return true;
            }

        });
        shutterButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the shutter is held, autoFocusEnabled is false, so touches on the preview
                // do not start a focus. Any move, cancel or up restores it and shrinks the button.
                // Returning false lets the normal click still reach onClick.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (cameraController != null && cameraController.isPreviewing()) {
                            enlargeView(shutterButton);
                            autoFocusEnabled = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (cameraController != null && cameraController.isPreviewing()) {
                            shrinkView(shutterButton);
                            autoFocusEnabled = true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        filterList = (HListView) findViewById(R.id.filter_list);

        filterList.setCacheColorHint(0);
        filterList.setSelector(R.drawable.list_selector);
        filterAdapter = new FilterListAdapter(this);
        filterList.setAdapter(filterAdapter);


        filterAdapter.setFilters(BitmapDecoder.getFilterList());
        // Scrolls the strip so the adapter's initially selected filter sits at the shared centring
        // offset.
        filterList.setSelectionFromLeft(filterAdapter.getSelectedIndex(), ScreenUtils.screenWidth / 2 - AppUtils.dpToPx(37));

        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike switchFilter, a tap re-applies the filter even when its type is the
                // current one. cameraController is null-checked here.
                if (filterAdapter.isValidPosition(position)) {
                    currentFilter = filterAdapter.getFilterItem(position).filterType;
                    if (cameraController != null) {
                        cameraController.setFilter(currentFilter);
                    }
                    filterList.smoothScrollToPositionFromLeft(position, ScreenUtils.screenWidth / 2 - AppUtils.dpToPx(37));
                    filterAdapter.setSelectedIndex(position);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Back closes the guide popup when it is showing; otherwise it goes through exitActivity.
        // Returning true keeps the default back handling from also finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guideDialog != null && guideDialog.isShowing()) {
                guideDialog.dismiss();
            } else {
                exitActivity(true, true);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("needGoNext  onActivityResult", "执行执行");
        // 返回图片处理的结果
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Capture runs directly on the UI thread, unlike the confirm path, which uses a worker
            // thread. The shutter is disabled first so a second tap cannot start another capture.
            case R.id.capture:
                try {
                    focusRing.setVisibility(View.GONE);
                    //拍照时不能再点击。
                    shutterButton.setEnabled(false);

                    cameraController.takePicture();
                    delayedReset();

                    // Looks up the display name of the active filter and sends one statistics
                    // event with it. The loop stops at the first match.
                    ArrayList<FilterItem> filters = BitmapDecoder.getFilterList();
                    for (int i = 0; i < filters.size(); i++) {
                        FilterType tmpFilter = filters.get(i).filterType;
                        if (currentFilter == tmpFilter) {
                            StatBuilder.create("Tj").setAction("Ac").setValue((filters.get(i).name)).send();
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    cameraController.restartPreview();
                }

                break;
            case R.id.flash:
                // The front camera refuses flash with a toast and leaves the index unchanged.
                // Otherwise the mode cycles off → on → auto → off. Example: index 2 becomes 3 % 3
                // = 0.
                if (facingModeValues[facingModeIndex] == CameraInfo.CAMERA_FACING_FRONT) {
                    AppUtils.showToast("不支持闪光灯", false);
                } else {
                    flashModeIndex = ++flashModeIndex % flashModeNames.length;
                    cameraController.setFlashMode(flashModeNames[flashModeIndex]);
                    flashButton.setImageResource(flashIcons[flashModeIndex]);
                    prefs.edit().putInt("mFlashModeIndex", flashModeIndex).commit();
                }
                break;
            case R.id.ratio:
                // Cycles between 1:1 and 4:3 and then lays out again with the current cameraRatio.
                ratioModeIndex = ++ratioModeIndex % ratioValues.length;
                cameraController.setRatio(ratioValues[ratioModeIndex]);
                adjustPreviewLayout(cameraRatio, ratioValues[ratioModeIndex]);
                ratioButton.setImageResource(ratioIcons[ratioModeIndex]);
                prefs.edit().putInt("mRatioModeIndex", ratioModeIndex).commit();
                break;
            case R.id.grid:
                // The index and the cover's visibility each toggle separately. The stored index is
                // what restoreSettings uses to hide the cover on the next launch.
                gridModeIndex = ++gridModeIndex % gridIcons.length;
                gridButton.setImageResource(gridIcons[gridModeIndex]);
                Log.v("gridDebug前", gridCover.getVisibility() + "");
                if (gridCover.getVisibility() == View.INVISIBLE) {
                    gridCover.setVisibility(View.VISIBLE);
                } else {
                    gridCover.setVisibility(View.INVISIBLE);
                }

                adjustPreviewLayout(cameraRatio, ratioValues[ratioModeIndex]);
                Log.v("gridDebug后", gridCover.getVisibility() + "");
                prefs.edit().putInt("mGridModeIndex", gridModeIndex).commit();
                break;
            case R.id.dark_corner:
                StatBuilder.create("Tb").setAction("Da").send();
                // After the increment, index 0 means the dark-corner effect is on, matching the
                // flag passed to the controller.
                darkCornerIndex = ++darkCornerIndex % darkCornerIcons.length;
                darkCornerButton.setImageResource(darkCornerIcons[darkCornerIndex]);
                cameraController.setDarkCorner(darkCornerIndex == 0);
                prefs.edit().putInt("mDarkCornerIndex", darkCornerIndex).commit();
                break;
            case R.id.face_gaussian_blur:
                faceBlurIndex = ++faceBlurIndex % faceBlurIcons.length;
                faceBlurButton.setImageResource(faceBlurIcons[faceBlurIndex]);
                cameraController.setFaceBlur(faceBlurIndex == 0);
                prefs.edit().putInt("mFaceGaussianBlurIndex", faceBlurIndex).commit();
                break;
            case R.id.facing:
                try {
                    // The preference is written only when switchCamera returns without throwing.
                    // On the GL path surfaceHolder is null here.
                    facingModeIndex = ++facingModeIndex % facingModeValues.length;
                    facingButton.setImageResource(facingIcons[facingModeIndex]);
                    cameraController.switchCamera(surfaceHolder, facingModeIndex);
                    prefs.edit().putInt("mFacingModeIndex", facingModeIndex).commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_go_album:
                exitActivity(true, true);
                break;
            case R.id.retake:
                cameraController.restartPreview();
                break;
            case R.id.confirmation:
                takePicture(needPhotoEffect);
                break;
            case R.id.btn_video:
                // Result code 1024 tells the caller the user chose video.
                cameraController.stopPreview();
                setResult(1024);
                finish();
                break;
            case R.id.camera_filter_label:
            case R.id.camera_filter_button:
                if (filterList != null) {
                    if (filterList.getVisibility() != View.VISIBLE) {
                        filterList.setVisibility(View.VISIBLE);
                    } else {
                        filterList.setVisibility(View.GONE);
                    }
                }
                StatBuilder.create("Tj").setAction("Ab").send();
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: arguments, then views, then the camera controller, then restored
     * settings, because each step reads state set by the one before. The idle handler returns
     * false, so it is dropped after its first run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_layout_with_filter);
        readArguments(savedInstanceState);
        bindViews();
        initCamera();
        if (showThumb) {
            loadRecentThumbnail();
        }
        restoreSettings();

        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The face view is released before the controller, and the controller's release is called
        // before destroy.
        if (faceView != null) {
            faceView.release();
        }

        cameraController.release();
        cameraController.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The preview is stopped before super.onPause. onResume starts it again.
        cameraController.stopPreview();

        super.onPause();
        if (topBar != null && topBar.getViewTreeObserver() != null && layoutListener != null) {
            topBar.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @SuppressWarnings("all")
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        try {
            // On the GL path the camera opens on every resume. On the surface path it opens only
            // once the surface exists; on the first resume that is not yet true, so surfaceCreated
            // opens it instead. Any failure shows a toast rather than closing the activity.
            if (cameraController.isOpenGlSupported()) {
                if (glPreview != null) {
                    startCamera(null);
                }
            } else if (surfaceView != null && surfaceHolder != null && surfaceReady) {
                startCamera(surfaceHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast("相机打开失败", false);
        }

        if (topBar != null && topBar.getViewTreeObserver() != null && layoutListener != null) {
            topBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Extras are copied back so readArguments finds the same keys after a restart. The Uri is
        // written last under "output", the key readArguments reads.
        if (extras != null) {
            outState.putAll(extras);
        }
        super.onSaveInstanceState(outState);
        outState.putParcelable("output", outputUri);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // Marks the surface usable for later onResume calls before opening the camera on it.
        surfaceReady = true;

        try {
            startCamera(holder);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast("相机打开失败", false);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        // Cleared before the preview stops, so an onResume that comes before a new surface does
        // not reopen the camera on the old holder.
        surfaceReady = false;
        cameraController.stopPreview();
    }

    /**
     * Builds the result from the launch extras plus the photos, the two effect flags (true when
     * their index is 0) and the stamp list. With needPhotoEffect set and formH5 clear, it opens
     * PhotoEditActivity for a result, which onActivityResult then passes back. Otherwise it
     * returns RESULT_OK to the caller. Because waitForAnimationEnd calls this only when
     * needPhotoEffect is set, that path reaches the else branch only when formH5 is set.
     */
    final void goToPhotoEdit() {
        Intent intent = new Intent();
        intent.putExtras(extras);

        intent.putExtra("photo_info_list", photoInfoList);
        intent.putExtra("is_dark_corner", darkCornerIndex == 0);
        intent.putExtra("is_face_gaussian_blur", faceBlurIndex == 0);
        intent.putParcelableArrayListExtra("stamp_list", stampList);

        Log.v("needGoNext  goToPhotoEdit", "执行执行");
        if (needPhotoEffect && !formH5) {
            Log.v("needGoNext", "进入");
            intent.setClass(CameraActivity.this, PhotoEditActivity.class);
            AppUtils.prepareIntent(intent);
            startActivityForResult(intent, requestCode);
        } else {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void updateStatusBar(boolean fromBackKey) {
        // Applies the publisher style normally and the default style when leaving through the back
        // key.
        if (!fromBackKey) {
            ActivityThemeHelper.applyStatusBarStyle(this, fromBackKey, StatusBarStyle.PUBLISHER_SHOW);
        } else {
            ActivityThemeHelper.applyStatusBarStyle(this, fromBackKey, StatusBarStyle.RENREN_DEFAULT);
        }
    }

    /**
     * Re-posts itself every 50 ms until animationDone is set. The time limit is passed when
     * waitCount * 50 exceeds 2000, which first happens at waitCount 41, about 2.05 s; the activity
     * then finishes through onCameraError. waitCount is increased only on the retry path.
     */
    public void waitForAnimationEnd() {
        if ((waitCount * 50) > TimeUnit.SECONDS.toMillis(2)) {
            onCameraError();
        } else if (animationDone) {
            if (needPhotoEffect) {
                AppUtils.log("onAnimationEnd needGoNext = " + needGoNext);
                if (needGoNext) {
                    goToPhotoEdit();
                    needGoNext = false;
                }
            }
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForAnimationEnd();
                }
            }, 50);
            waitCount++;
        }
    }
}
