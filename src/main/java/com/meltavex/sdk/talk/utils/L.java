/*
 * Static-only helper; the private constructor prevents instances.
 */
package com.meltavex.sdk.talk.utils;

public final class L {

	private L() {
	}

	public static void format(String formatString, Object... objects) {
		String.format(formatString, objects);
	}

}
