package com.meltavex.photo.android.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes the app's notifications.
 */
public class NotificationHelper {
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        // The system service is looked up once, when the helper is built.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void cancelAll() {
        manager.cancelAll();
    }

    public void cancelNotification(int id) {
        // Cancels only the notification posted with this id and no tag. An id with nothing showing
        // does nothing.
        manager.cancel(id);
    }
}
