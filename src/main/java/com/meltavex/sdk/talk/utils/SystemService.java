/*
 * Caches the AlarmManager and the ConnectivityManager. Each is looked up on its first request from
 * the application held by TalkManager.INSTANCE and reused afterwards, so that application must be
 * set before either getter first runs.
 */
package com.meltavex.sdk.talk.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.meltavex.sdk.talk.TalkManager;

/**
 * 系统服务管理者
 */
public final class SystemService {

	private static AlarmManager alarmManager = null;

	private static ConnectivityManager connectivityManager = null;

	public static AlarmManager getAlarmManager() {
		if (alarmManager == null) {
			alarmManager = (AlarmManager) TalkManager.INSTANCE.getApplication()
					.getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}

	public static ConnectivityManager getConnectivityManager() {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) TalkManager.INSTANCE
					.getApplication().getSystemService(
							Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}
}
