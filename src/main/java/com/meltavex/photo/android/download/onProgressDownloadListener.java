package com.meltavex.photo.android.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Shows a download's progress in the notification notificationId; onDownloadComplete gets the
 * info and the file when it is done, and null for both when it failed.
 */
public abstract class onProgressDownloadListener {
    private static final String CHANNEL = "download";

    protected Context mContext;
    protected int notificationId;

    public onProgressDownloadListener(Context context, int notificationId) {
        this.mContext = context;
        this.notificationId = notificationId;
    }

    public void onProgress(DownloadBaseInfo info, int percent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android 8 on. Creating an existing channel again adds nothing
        // new, so repeating it on each update keeps one channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(mContext, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.name)
                .setContentText(info.description)
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build();
        // Ongoing, so the user cannot swipe it away; it stays until notificationId is replaced or
        // cancelled.
        manager.notify(notificationId, notification);
    }

    public abstract void onDownloadComplete(DownloadBaseInfo info, String fileName);
}
