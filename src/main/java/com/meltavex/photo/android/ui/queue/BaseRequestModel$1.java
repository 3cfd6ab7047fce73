/*
 * Runnable that cancels the notification with the stored id through the system
 * NotificationManager, using AppInfo's context; BaseRequestModel.delayRequest posts it with a
 * delay.
 */
package com.meltavex.photo.android.ui.queue;

import android.app.NotificationManager;
import android.content.Context;

import com.meltavex.photo.android.utils.AppInfo;

class BaseRequestModel$1 implements Runnable {

			private int mNotificationId;

			BaseRequestModel$1(int notificationId) {
				this.mNotificationId = notificationId;
			}

			@Override
			public void run() {
				NotificationManager notificationManager = (NotificationManager) AppInfo
						.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(mNotificationId);
			}
		} ;
