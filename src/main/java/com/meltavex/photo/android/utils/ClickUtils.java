/*
 * Debounces clicks: isFastClick returns true within 500 ms of the last accepted click, and only
 * accepted calls reset the shared timestamp.
 */
package com.meltavex.photo.android.utils;

import android.os.SystemClock;

public class ClickUtils {

	private static long lastClickTime = 0;

	public static boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < 500) {
			return true;
		} else {
			lastClickTime = now;
			return false;
		}
	}
}
