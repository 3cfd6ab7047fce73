/*
 * Lazily looks up the ConnectivityManager and AlarmManager system services through the context
 * held by TalkManager.INSTANCE. Each getter fetches its service on the first call and returns the
 * cached instance after that.
 */
package com.meltavex.mobile.android.network.talk.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.meltavex.mobile.android.network.talk.TalkManager;

public final class SystemService {
	private static ConnectivityManager connectivityManager;
	private static AlarmManager alarmManager;

	public static ConnectivityManager getConnectivityManager() {
		if(connectivityManager == null){
			// Config's static block reaches this through initEndpoints, so TalkManager must
			// already hold a context when Config is first used.
			connectivityManager = (ConnectivityManager) TalkManager.INSTANCE.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}

	public static AlarmManager getAlarmManager() {
		if (alarmManager == null) {
			alarmManager = (AlarmManager) TalkManager.INSTANCE.getContext().getSystemService(Context.ALARM_SERVICE);
		}
		return alarmManager;
	}
}
