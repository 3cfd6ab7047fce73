/*
 * When the class loads, creates a talk_log directory and a talk_net_log.txt file under the app
 * cache path on external storage if they do not exist, and keeps the file in logFile.
 */
package com.meltavex.mobile.android.network.talk.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public final class T {
	private static File logFile;

	static {
		Calendar.getInstance(TimeZone.getDefault());
		String dir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example.talkapp/cache/talk_log/";
		File fd = new File(dir);
		if (!fd.exists())
			fd.mkdirs();
		String path = dir+"/talk_net_log.txt";
		logFile = new File(path);
		if (!logFile.exists()) {
			try {
				// An IOException is swallowed here; the assert below only checks that the file
				// exists when assertions are enabled.
				logFile.createNewFile();
			} catch (IOException e) {
			}
		}
		assert (logFile.exists());
	}

	/**
	 * Start, rotate, stop and log currently do nothing.
	 */
	public static void logStart() {
	}

	public static void logRotate() {
	}

	public static void logStop() {
	}

	public static void log() {
	}
}
