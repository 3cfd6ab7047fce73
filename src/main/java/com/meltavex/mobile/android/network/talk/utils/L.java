/*
 * Static log helper that formats a message from a format string and arguments.
 */
package com.meltavex.mobile.android.network.talk.utils;

public final class L {
	public static void log(String format, Object... args) {
		String message = String.format(format, args);
	}

	private L() {
	}
}
