package com.meltavex.photo.android.ui.filter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started while the gallery or the camera is open and stopped when they close, so the process
 * that goes on to edit the photo runs with a service's priority in the meantime.
 */
public class FilterProcessService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the system kills the process, the service is not recreated until it is
        // started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }
}
