package com.meltavex.photo.android.ui.camera;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.photo.android.ui.film.ui.MovieCameraActivity;
import com.meltavex.photo.android.utils.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The capture screens' camera (android.hardware.Camera): opens the back (facing index 0) or front
 * (1) camera into a surface, sizes the preview to the screen width, focuses on a tap, sets the
 * flash and takes the picture. A picture is turned upright by the device orientation the sensor
 * reports, written as a JPEG into cameraDirectory and handed to the screen that asked for it.
 */
public class CameraManager {

    public interface CameraListener {
        void onPreviewStarted();
    }

    /** Where captured photos are written, ending in "/". */
    public static String cameraDirectory = CameraUtil.DCIM_CAMERA_DIR + "/";

    private static final int[] FACINGS = {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT};

    /** Layout of the preview surface: as wide as the screen, as tall as the preview's aspect asks. */
    public FrameLayout.LayoutParams previewLayoutParams;

    private final Activity activity;
    private final OrientationEventListener orientationListener;
    private Camera camera;
    private int facingIndex;
    private int deviceOrientation;
    private CameraListener cameraListener;
    private Camera.AutoFocusCallback autoFocusCallback;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    private CameraManager(Activity activity) {
        this.activity = activity;
        this.orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    deviceOrientation = (orientation + 45) / 90 * 90 % 360;
                }
            }
        };
    }

    /** A manager for the screen; code and type name the capture (passed again to takePicture). */
    public static CameraManager getInstance(Activity activity, int code, int type) {
        return new CameraManager(activity);
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void setAutoFocusCallback(Camera.AutoFocusCallback callback) {
        this.autoFocusCallback = callback;
    }

    /** Opens the camera of the facing index into holder and starts the preview. */
    public void startPreviewWithHolder(SurfaceHolder holder, int facingIndex) throws IOException {
        releaseCamera();
        this.facingIndex = facingIndex;
        int cameraId = cameraIdFor(FACINGS[facingIndex % FACINGS.length]);
        camera = Camera.open(cameraId);
        CameraUtil.setCameraDisplayOrientation(activity, cameraId, camera);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        if (size != null) {
            // The preview is shown upright, so its long side runs down the screen.
            int width = AppInfo.screenShortSide > 0 ? AppInfo.screenShortSide : activity.getResources().getDisplayMetrics().widthPixels;
            previewLayoutParams = new FrameLayout.LayoutParams(width,
                    width * Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height)));
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        orientationListener.enable();
        if (cameraListener != null) {
            cameraListener.onPreviewStarted();
        }
    }

    /** Switches to the camera of the other facing index in the same surface. */
    public void reopenPreview(SurfaceHolder holder, int facingIndex) throws IOException {
        startPreviewWithHolder(holder, facingIndex);
    }

    public void releaseCamera() {
        orientationListener.disable();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Flash mode for the next pictures; kept when the camera does not support it. */
    public void setFlashMode(String mode) {
        this.flashMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            if (supported != null && supported.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        }
    }

    /** Makes the tapped point the focus and metering area (camera coordinates run -1000..1000). */
    public void setFocusArea(MotionEvent event) {
        if (camera == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIdFor(FACINGS[facingIndex % FACINGS.length]), info);
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        int displayOrientation = front ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360;
        // Map sensor coordinates to the screen, then invert to turn the tap into sensor coordinates.
        Matrix matrix = new Matrix();
        matrix.setScale(front ? -1 : 1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(Math.max(1, root.getWidth()) / 2000f, Math.max(1, root.getHeight()) / 2000f);
        matrix.postTranslate(root.getWidth() / 2f, root.getHeight() / 2f);
        matrix.invert(matrix);
        float[] point = {event.getX(), event.getY()};
        matrix.mapPoints(point);
        int x = (int) point[0];
        int y = (int) point[1];
        Rect area = new Rect(Math.max(-1000, x - 100), Math.max(-1000, y - 100), Math.min(1000, x + 100), Math.min(1000, y + 100));
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        areas.add(new Camera.Area(area, 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        camera.setParameters(parameters);
    }

    /** Focuses, then hides the focus marker and tells the focus callback. */
    public void autoFocusThenHide(final View focusView) {
        if (camera == null) {
            return;
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                focusView.setVisibility(View.GONE);
                if (autoFocusCallback != null) {
                    autoFocusCallback.onAutoFocus(success, camera);
                }
            }
        });
    }

    /**
     * Takes the picture turned by the device orientation the sensor reports, writes it and hands
     * its path on: the photo camera opens the editor (a front camera shot with the mosaic on), the
     * film camera its cropper.
     */
    public void takePictureWithSensor(int code) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        final int cameraId = cameraIdFor(FACINGS[facingIndex % FACINGS.length]);
        Camera.getCameraInfo(cameraId, info);
        final boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int rotation = front ? (info.orientation - deviceOrientation + 360) % 360 : (info.orientation + deviceOrientation) % 360;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(rotation);
        camera.setParameters(parameters);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                camera.startPreview();
                final String path = savePicture(data);
                if (path == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof CameraActivity) {
                            ((CameraActivity) activity).openEditor(path, front);
                        } else if (activity instanceof MovieCameraActivity) {
                            ((MovieCameraActivity) activity).openCropper(path);
                        }
                    }
                });
            }
        });
    }

    private static String savePicture(byte[] data) {
        File dir = new File(cameraDirectory);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int cameraIdFor(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }
}
