package com.meltavex.photo.android.ui.message;

import android.os.Handler;
import android.os.Message;

class NotificationTickHandler extends Handler
{
    private PermanentPushService service;

    NotificationTickHandler(PermanentPushService permanentPushService)
    {
        this.service = permanentPushService;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (this.service.index < this.service.textResIds.length - 1)
        {
            this.service.index++;
        }
        else
        {
            this.service.index = 0;
        }
        this.service.notificationBuilder.setContentText(this.service
                .getResources().getString(
                        this.service.textResIds[this.service.index]));
        this.service.refreshForegroundState();
        this.service.mHandler.sendEmptyMessageDelayed(0,
                PermanentPushService.TIME);
    }
}
