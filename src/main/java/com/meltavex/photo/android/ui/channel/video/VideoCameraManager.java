/*
 * Process-wide holder for a single android.hardware.Camera, lent to one user at a time. open(id)
 * either reconnects the device already held and reapplies its saved parameters, or frees a device
 * with another id and opens the requested one. release() stops the preview and frees the device
 * through releaseCamera. Calls must alternate open and release, and check throws AssertionError
 * when the count is off. A background handler can carry out a deferred release, which open
 * cancels.
 */
package com.meltavex.photo.android.ui.channel.video;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class VideoCameraManager {
    private static VideoCameraManager instance;
    private Camera camera;
    /**
     * Only ever 0 or 1, as enforced by open and release.
     */
    int refCount = 0; // 是否已打开相机
    private int cameraId = -1; // 打开的相机索引值
    /**
     * Wall-clock millis before which releaseCamera defers the release. A value of 0, as set by the
     * constructor and by open, means release at once.
     */
    private long releaseTime;

    private Camera.CameraInfo[] cameraInfo; // 相机信息
    private int numberOfCameras; // 可用相机数量
    private final Handler mHandler;
    /**
     * Captured on a fresh open and restored after a reconnect.
     */
    private Camera.Parameters parameters;

    private VideoCameraManager() {
        this.releaseTime = 0;
        this.refCount = 0;
        this.cameraId = -1;

        // Runs the deferred-release messages; its looper backs the handler.
        HandlerThread ht = new HandlerThread("CameraHolder");
        ht.start();
        mHandler = new MyHandler(this, ht.getLooper());

        numberOfCameras = Camera.getNumberOfCameras();
        cameraInfo = new Camera.CameraInfo[numberOfCameras];
        for (int i = 0; i < numberOfCameras; i++) {
            cameraInfo[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo[i]);
        }
    }

    public static synchronized VideoCameraManager getInstance() {
        if (instance == null) {
            instance = new VideoCameraManager();
        }
        return instance;
    }

    /**
     * Requires no remaining user and an open camera. If releaseTime is in the future, message 1 is
     * posted for the remaining delay (300 ms when releaseTime is now + 300). Otherwise the device
     * is freed and the id reset.
     */
    final synchronized void releaseCamera() {
        check(refCount == 0);
        check(camera != null);

        long now = System.currentTimeMillis();
        if (now < releaseTime) {
            mHandler.sendEmptyMessageDelayed(
                    1, releaseTime - now);
        } else {
            camera.release();
            camera = null;
            cameraId = -1;
        }
    }

    private static void check(boolean expression) {
        if (!expression)
            throw new AssertionError();
    }

    /**
     * 获取可用相机数量
     */
    public final int getNumberOfCameras() {
        return numberOfCameras;
    }

    /**
     * 获取相机相关信息
     */
    public final Camera.CameraInfo[] getCameraInfo() {
        // Returns the array itself, so every caller shares the same objects.
        return cameraInfo;
    }

    public final synchronized Camera open(int cameraId) throws CameraHardwareException {
        check(refCount == 0);
        // A different id needs a fresh device, so the one held is freed first.
        if (camera != null && VideoCameraManager.this.cameraId != cameraId) {
            camera.release();
            camera = null;
            VideoCameraManager.this.cameraId = -1;
        }
        if (camera == null) {
            try {
                new StringBuilder("open camera ").append(cameraId);

                camera = Camera.open(cameraId);
                VideoCameraManager.this.cameraId = cameraId;
            } catch (RuntimeException e) {
                Log.e("CameraHolder", "fail to connect Camera",
                        e);
                throw new CameraHardwareException(e);
            }

            parameters = camera.getParameters();
        } else {
            try {
                // Same id, so the existing device is regained instead of opened again.
                camera.reconnect();
            } catch (IOException e) {
                throw new CameraHardwareException(e);
            }

            camera.setParameters(parameters);
        }

        refCount++;
        // Cancels any pending deferred release, so the camera just handed out is not freed under
        // its user.
        mHandler.removeMessages(1);
        releaseTime = 0;
        return this.camera;
    }

    public final synchronized void release() {
        // Valid only after a matching open.
        check(refCount == 1);
        refCount--;
        camera.stopPreview();
        releaseCamera();
    }

    static class MyHandler extends Handler {
        private VideoCameraManager cameraManager;

        MyHandler(VideoCameraManager cameraHolder, Looper looper) {
            super(looper);
            this.cameraManager = cameraHolder;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Locks the same monitor as the manager's synchronized methods. The count is
                    // checked again because open may have run after the message was posted.
                    synchronized (this.cameraManager) {
                        if (this.cameraManager.refCount == 0)
                            this.cameraManager.releaseCamera();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
