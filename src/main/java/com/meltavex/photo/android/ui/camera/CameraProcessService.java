package com.meltavex.photo.android.ui.camera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while the home screen is up and stopped when it goes, so the process that may go on to
 * the camera and the editor runs with a service's priority in the meantime.
 */
public class CameraProcessService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
