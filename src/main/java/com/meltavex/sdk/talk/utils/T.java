/*
 * Appends timestamped log lines and exception stack traces to a text file on external storage. The
 * static initializer creates the directory and the file, and turns file logging on only if the
 * file then exists. Every write opens the file in append mode, writes, and closes it. Each line
 * carries the calling thread's id, and throwables also go to the Android log.
 */
package com.meltavex.sdk.talk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 写Log到文件
 */
public final class T {

	private static File logFile;
	/**
	 * Set once at class load; when it is false, every write is skipped without notice.
	 */
	private static Boolean loggingEnabled;
	/**
	 * One calendar is shared by all writes to turn the current time into text.
	 */
	private static Calendar calendar;

	static {
		calendar = Calendar.getInstance(TimeZone.getDefault());

		File cacheFile = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/Android/data/com.meet.right/cache/talk_log/");

		// Creates any missing parent directories so that createNewFile below can succeed.
		if (!cacheFile.exists()) {
			cacheFile.mkdirs();
		}

		logFile = new File(cacheFile.getPath() + "/talk_net_log.txt");

		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// If creation failed, the file is absent and file logging stays off for the life of the
		// process.
		loggingEnabled = logFile.exists();
	}

	public static void verbose(String format, Object... args) {
		writeLine(Log.VERBOSE, String.format(format, args));
	}

	public static void debug(String format, Object... args) {
		writeLine(Log.DEBUG, String.format(format, args));
	}
	
	public static void warn(String format, Object... args) {
		writeLine(Log.WARN, String.format(format, args));
	}

	private static void writeLine(int code, String message) {
		// Prefixes the thread id; for example, thread 12 and the message "hi" give "12:hi".
		String format = String.format("%d:%s", Thread.currentThread().getId(),
				message);

		if (loggingEnabled) {
			FileOutputStream fos = null;
			try {
				// Append mode keeps earlier entries, and the finally block closes the stream even
				// when writing fails.
				fos = new FileOutputStream(logFile, true);
				calendar.setTimeInMillis(System.currentTimeMillis());
				String time = calendar.getTime().toString();

				// Each entry is a time line followed by the tab-indented message.
				fos.write(String.format("time:%s \n\t%s\n", time, format)
						.getBytes());

			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
	public static void logThrowable(Throwable throwable) {
		String.format("%d:%s", Thread.currentThread().getId(),
				throwable.getMessage());
		// Sends the throwable with its stack trace to logcat under the tag talk_log, before the
		// file copy is written.
		Log.w("talk_log", throwable);
		writeThrowable(throwable);
	}

	private static void writeThrowable(Throwable throwable) {

		if (loggingEnabled) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(logFile, true);
				calendar.setTimeInMillis(System.currentTimeMillis());
				String time = calendar.getTime().toString();
				// The stack trace is written before the time line, so in the file the time follows
				// the trace.
				throwable.printStackTrace(new PrintStream(fos));
				fos.write(String.format("time:%s \n", time).getBytes());

			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}
}
