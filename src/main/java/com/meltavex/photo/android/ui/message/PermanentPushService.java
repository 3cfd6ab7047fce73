package com.meltavex.photo.android.ui.message;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.homepage.WelcomeActivity;
import com.meltavex.photo.android.utils.SettingManager;

public class PermanentPushService extends Service
{
    private static int notificationId = 1024;

    public static int TIME = 24 * 60 * 60 * 1000;

    NotificationCompat.Builder notificationBuilder;

    Handler mHandler;

    int index = 0;

    int[] textResIds =
    {
            R.string.foreground_notification_text01, R.string.foreground_notification_text02,
            R.string.foreground_notification_text03, R.string.foreground_notification_text04,
            R.string.foreground_notification_text05
    };

    public PermanentPushService()
    {
        this.mHandler = new NotificationTickHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        this.notificationBuilder = new NotificationCompat.Builder(this);
        this.notificationBuilder.setOngoing(true);
        this.notificationBuilder.setContentTitle(getResources().getString(
                R.string.foreground_notifcation_title));
        this.notificationBuilder.setSmallIcon(R.drawable.statusbar_icon);
        this.notificationBuilder.setContentText(getResources().getString(textResIds[0]));

        Intent notificationIntent = new Intent(this, WelcomeActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        this.notificationBuilder.setContentIntent(pendingIntent);
        startForeground(notificationId, this.notificationBuilder.build());

        this.mHandler.sendEmptyMessageDelayed(0, TIME);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        startService(new Intent(this, PermanentPushService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (SettingManager.getInstance().isHasLogin())
        {
            stopForeground(true);
            this.mHandler.removeMessages(0);
        }
        else
        {
            startForeground(notificationId, this.notificationBuilder.build());
            this.mHandler.sendEmptyMessageDelayed(0, TIME);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void refreshForegroundState()
    {
        if (SettingManager.getInstance().isHasLogin())
        {
            stopForeground(true);
        }
        else
        {
            startForeground(notificationId, this.notificationBuilder.build());
        }
    }

}
