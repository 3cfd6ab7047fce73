/*
 * Static helpers for the app's utilities. Toasts are posted to AppInfo's handler as Methods$2 and
 * Methods$3 runnables rather than shown directly. Crash reports, log lines and exception traces
 * all end in appendToFile, which writes only when AppInfo reports debug mode. Directory helpers
 * try external storage first and fall back to internal storage, returning null when neither is
 * readable and writable. Pixel conversions read AppInfo.density and AppInfo.scaledDensity, and
 * share and install actions go through Intents.
 */
package com.meltavex.photo.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.meltavex.library.webp.RenrenWebpJNI;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.setting.ui.APKDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Stack;
import com.meltavex.photo.android.R;

public class Methods {
	/**
	 * Gates logMessage, logToFile, logPrint and logWithCaller; when false, each of them does
	 * nothing.
	 */
	private static boolean loggingEnabled = true;

	/**
	 * Finds this app's process by matching the process name to the package name. It is foreground
	 * only when that process reports IMPORTANCE_FOREGROUND, so a null process list or a lower
	 * importance gives false.
	 */
	public static boolean isAppForeground(Context context) {
		String currentPackageName = context.getPackageName();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> listOfProcesses = am.getRunningAppProcesses();
		if (listOfProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo process : listOfProcesses) {
				if (process.processName.equals(currentPackageName)) {
					if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						/**
						 * 返回true，代表前台
						 */
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 判断当前网络是不是WiFi连接
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network gives null here, which counts as not WiFi.
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	/**
	 * Matches the running processes against this process's pid and returns its name, or null when
	 * no entry has that pid.
	 */
	public static String getCurrentProcessName(Context context) {
		int pid = android.os.Process.myPid();

		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : manager
				.getRunningAppProcesses()) {
			if (processInfo.pid == pid) {
				return processInfo.processName;
			}
		}
		return null;
	}

	/**
	 * Resolves the crash folder inside the internal cache directory, creating it on demand;
	 * returns null only when the folder is missing and mkdirs fails.
	 */
	public static File getCrashLogDir(Context context) {
		File dir = new File(context.getCacheDir(), "renren_phone_log");
		dir = new File(dir, "crash");
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return null;
			}
		}
		return dir;
	}

	/**
	 * Starts at Long.MAX_VALUE, so min(5, 2, 9) returns 2 and a call with no arguments returns
	 * Long.MAX_VALUE.
	 */
	public static long min(long... times) {
		long min = Long.MAX_VALUE;
		for (int i = 0; i < times.length; i++) {
			if (min > times[i]) {
				min = times[i];
			}
		}
		return min;
	}

	public static void shareFile(final Activity context, String fileName, Boolean isVideo) {
		Intent it = new Intent(Intent.ACTION_SEND);
		// The extracted suffix drops its leading dot, e.g. "a.mp4" gives "mp4" and type
		// "video/mp4"; a name with no dot uses the wildcard subtype "*".
		int dot = fileName.lastIndexOf(".");
		String type = dot >= 0 ? fileName.substring(dot + 1, fileName.length()) : "*";
		
		// The isVideo flag chooses the top-level MIME type, so "clip.mp4" with true gives
		// "video/mp4".
		if (isVideo) {
			  it.setType("video/"+type);
		} else {
			  it.setType("image/"+type);
		}
		
		it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));  

			it
					.putExtra(
							Intent.EXTRA_SUBJECT,
					"\u5206\u4eab");

		// A new task is requested so the chooser starts in its own task.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	/**
	 * Builds one text report and appends it to a crash file. The external cache crash folder is
	 * tried first, then the internal one, and nothing is written when both are null. Since
	 * appendToFile writes only in debug mode, reports outside debug mode are built but not saved.
	 */
	public static void writeCrashReport(Context context, Throwable ex,
			CrashInfoInterface crashInfo) {
		File folder = getCrashLogFile();
		if (folder == null) {
			folder = getCrashLogDir(context);
		}
		if (folder != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);

			// Walks the cause chain so each nested cause's trace is also written, one after
			// another.
			Throwable cause = ex.getCause();
			while (cause != null) {
				cause.printStackTrace(pw);
				cause = cause.getCause();
			}
			try {
				// A NameNotFoundException here is only logged, so the report still goes on without
				// version lines.
				PackageInfo packageInfo = context
						.getPackageManager().getPackageInfo(
								context.getPackageName(),
								PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					String versionName = packageInfo.versionName;

					pw.append("\r\n" + versionName);
					pw.append("\r\n" + "versionCode="
							+ packageInfo.versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("logCrashOnFile", "Error while collect package info", e);
			}
			// 记录Activity栈
			Stack<Activity> list = ActivityStack.getInstance().getActivities();
			// Activity class names are joined in stack order, each followed by "   ->   ", e.g.
			// "MainActivity   ->   SettingActivity   ->   ".
			if (list != null) {
				String ret = "";

				for (Activity activity : list) {
					ret += activity.getClass().getSimpleName();
					ret += "   ->   ";
				}
				pw.append("\r\n" + "activity:" + ret);
			}
			if (crashInfo != null) {
				String appVersion = crashInfo.getAppVersion();
				if (!TextUtils.isEmpty(appVersion)) {
					pw.append("\r\n" + appVersion);
				}
			}
			
			long timestamp = System.currentTimeMillis();
			// The crash time uses underscores throughout, giving the pattern yyyy_MM_dd_HH_mm_ss.
			String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
					.format(timestamp);
			pw.append("\r\n" + "crashTime=" + time);
			String buildTime = "<unknown>";
			pw.append("\r\nbuildTime=" + buildTime);
			String fromId = "<unknown>";
			pw.append("\r\nfromid=" + fromId);

			// Dumps every field declared on Build by reflection as "NAME: value". A field that
			// fails to read is logged and skipped, so the remaining fields are still written.
			for (Field field : Build.class.getDeclaredFields()) {
				try {
					field.setAccessible(true);
					pw.append("\r\n" + field.getName() + ": "
							+ field.get(null));
				} catch (Exception e) {
					Log.e("logCrashOnFile", "Error while collect crash info", e);
				}
			}

			String result = sw.toString();
			pw.close();

			try {
				// The user id from crashInfo names the file, so repeated crashes for one user
				// append to one file. With no crashInfo or an empty id, a timestamped name
				// "crash-yyyyMMdd-HHmmss.txt" is used instead.
				String fileName = "";
				if (crashInfo != null) {
					fileName = crashInfo.getUserId();
				}
				if (TextUtils.isEmpty(fileName)) {
					timestamp = System.currentTimeMillis();
					time = new SimpleDateFormat("yyyyMMdd-HHmmss")
							.format(timestamp);
					fileName = "crash-" + time + ".txt";
				}

				appendToFile(result, folder.getAbsolutePath(), fileName);
			} catch (Exception e) {
				Log.e("logCrashOnFile",
						"an error occured while writing report file...", e);
			}
		}
	}

	/**
	 * Close failures are swallowed so cleanup in finally blocks cannot throw.
	 */
	private static void closeStream(OutputStream stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (Exception e) {
			// 当关闭流出现异常时 不作任何处理
		}
	}

	/**
	 * 根据字符序列显示一个Toast
	 */
	public static void showToast(CharSequence text, boolean longDuration) {
		// Null text is dropped here instead of being posted.
		if (text != null) {
			showToastOnUiThread(text, longDuration, true);
		}
	}

	/**
	 * 根据字符序列通过Handler显示一个Toast
	 */
	public static void showToastOnUiThread(CharSequence text,
			boolean longDuration, boolean onUiThread) {
		// Only the true branch posts anything; with false the call has no effect.
		if (onUiThread) {
			Runnable r = new Methods$2(text, longDuration);

			AppInfo.getHandler().post(r);
		} 
	}

	public static void logMessage(Object cls, String info) {
		if (loggingEnabled && cls != null) {
			String className;
			if (cls instanceof String) {
				className = (String) cls;
				new StringBuilder().append(className).append(":").append(info);
			} else {
				className = cls.getClass().getSimpleName();
				new StringBuilder().append(className).append(":").append(info);
			}
		}
	}

	/**
	 * Only the info text goes to log.txt through logToLogFile, and any Throwable from the write is
	 * swallowed.
	 */
	public static void logToFile(Object cls, String tag, String info) {
		if (loggingEnabled) {
			StringBuilder builder = new StringBuilder("=====:");
			if (cls != null) {
				if (cls instanceof String) {
					builder.append((String) cls);
				} else {
					builder.append(cls.getClass().getName());
				}
			}
			builder.append("----->").append(info);
			try {
				logToLogFile(info);
			} catch (Throwable e) {
			}
		}
	}

	public static void logPrint(Object cls, String info) {
		if (loggingEnabled) {
			if (cls != null) {
				if (cls instanceof String) {
					new StringBuilder().append(cls).append(":").append(info);
				} else {
					new StringBuilder().append(cls.getClass().getName()).append(":").append(info);
				}
			} else {
				// With no class or tag given, the message goes straight to standard error.
				System.err.println(info);
			}
		}
	}

	/**
	 * Appends text to fileDir/fileName, creating the folder and file when absent. Every exception
	 * is printed and swallowed, so callers never see a write failure.
	 */
	private static void appendToFile(String text, String fileDir,
			String fileName) {
		// Writes happen only in debug mode; otherwise the call does nothing.
		if (AppInfo.isDebugMode()) {
			try {
				FileOutputStream os = null;

				try {
					File fileDir2 = new File(fileDir);
					if (!fileDir2.exists()) {
						fileDir2.mkdirs();
					}
					File file = new File(fileDir2, fileName);
					if (!file.exists()) {
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// Caps the file near 500,000 bytes: a larger file is deleted and recreated
						// empty, so the new text starts a fresh file.
						if (file.length() > 500 * 1000) {
							try {
								file.delete();
								file.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					// Each entry begins with CRLF and is appended in the platform default charset.
					text = "\r\n" + text;
					os = new FileOutputStream(file, true);
					os.write(text.getBytes());
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {

			}
		}
	}

	/**
	 * Returns the second "_"-separated segment, but only when there are at least four segments;
	 * "a_b_c_d" gives "b", while "a_b_c" or empty input gives "0". Java's split drops trailing
	 * empty strings, so "a_b_c_" also has only three segments.
	 */
	public static String parseSegment1(String s) {
		if (!TextUtils.isEmpty(s)) {
			String[] args = s.split("_");
			if (args.length < 4) {
				return "0";
			} else
				return args[1];
		}
		return "0";
	}

	/**
	 * Same four-segment rule, returning the third segment ("a_b_c_d" gives "c") and "" otherwise.
	 */
	public static String parseSegment2(String s) {
		if (!TextUtils.isEmpty(s)) {
			String[] args = s.split("_");
			if (args.length < 4) {
				return "";
			} else
				return args[2];
		}
		return "";
	}

	public static void logToLogFile(String text) {
		appendToFile(text, getExternalLogDir("log"), "log.txt");
	}

	public static void logToPhotoLog(String text) {
		appendToFile(text, getExternalLogDir("log"), "photo_log.txt");
	}

	/**
	 * Returns the subdir under the external cache, created if absent, when it is readable and
	 * writable. Otherwise the same subdir under the internal cache is tried, and null is returned
	 * when both fail.
	 */
	private static String getExternalLogDir(String subdir) {
		String ret = null;
		File extDir = AppInfo.getApplicationContext()
				.getExternalCacheDir();
		if (extDir != null) {
			File result = new File(extDir, subdir);

			String abs = result.getAbsolutePath();
			new StringBuilder().append(abs);
			
			if (!result.exists()) {

				result.mkdirs();

			}
			if (result.canRead() && result.canWrite()) {
				ret = result.getAbsolutePath();
			}
		}

		// Reached when external storage is absent or the external folder cannot be read and
		// written.
		if (ret == null) {
			File internalDir = AppInfo.getApplicationContext()
					.getCacheDir();
			if (internalDir != null) {
				File result = new File(internalDir, subdir);
				if (!result.exists()) {
					result.mkdirs();
				}
				if (result.canRead() && result.canWrite()) {
					ret = result.getAbsolutePath();
				}
			}
		}

		return ret;
	}

	/**
	 * Uses the same external-first, internal-fallback rule as getExternalLogDir, but under the
	 * files directories, so the result survives cache clearing.
	 */
	public static String getFilesSubDir(String subdir) {
		String ret = null;
		File extDir = AppInfo.getApplicationContext()
				.getExternalFilesDir(null);
		if (extDir != null) {
			File result = new File(extDir, subdir);
			if (!result.exists()) {
				result.mkdirs();
			}
			if (result.canRead() && result.canWrite()) {
				ret = result.getAbsolutePath();
			}
		}

		if (ret == null) {
			File internalDir = AppInfo.getApplicationContext()
					.getFilesDir();
			if (internalDir != null) {
				File result = new File(internalDir, subdir);
				if (!result.exists()) {
					result.mkdirs();
				}
				if (result.canRead() && result.canWrite()) {
					ret = result.getAbsolutePath();
				}
			}
		}

		return ret;
	}

	public static void logWithCaller(String info) {
		if (loggingEnabled) {
			try {
				// Index 0 is logWithCaller itself, so index 1 is the frame of the method that
				// called it.
				StackTraceElement stackTrace = (new Throwable())
						.fillInStackTrace().getStackTrace()[1];
				if (stackTrace != null) {
					String className = "";
					String methodName = "";
					int row = 0;
					String msg = "";
					className += stackTrace.getClassName();
					// Keeps only the simple class name, e.g. "com.x.Foo" becomes "Foo".
					className = className.substring(className.lastIndexOf(".") + 1);
					methodName += stackTrace.getMethodName() + "->";
					row = stackTrace.getLineNumber();
					msg = msg + methodName + row + ": ";
					msg = msg + info;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	// install the downloaded APK
	public static void installApk(File apkFile) {
		// A null or missing file is ignored with no feedback.
		if (null != apkFile && apkFile.exists()) {
			Intent intentForInstallAPK = new Intent();
			// The intent is started from the application context rather than an Activity, so
			// Android requires the new-task flag.
			intentForInstallAPK.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentForInstallAPK.setAction(Intent.ACTION_VIEW);
			intentForInstallAPK.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			AppInfo.getApplicationContext().startActivity(
					intentForInstallAPK);
		}
	}

	public static void showShortToast(CharSequence text) {
		Methods.showToastOnUiThread(text, false, true);
	}
	
	public static void copyToClipboard(final String des, final Context context) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		manager.setText(des.trim());
	}

	/**
	 * 判断android项目的版本是否 siv以上
	 */
	public static boolean isSdkAtLeast(int siv) {
		try {
			// Build.VERSION.SDK is a string, so it is parsed here; a parse failure is printed and
			// treated as below siv, giving false.
			int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
			if (sdkVersion >= siv) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void showToastResource(final int resourceId) {
		// Always posts with a short duration.
		AppInfo.getHandler().post(new Methods$3(resourceId, false));
	}

	public static int dipToPx(int dip) {
		// Adds 0.5 before truncating to round to the nearest pixel: 3 dip at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dip * AppInfo.density + 0.5);
	}

	public static int dpToPixels(int dp) {
		return (int) (dp * AppInfo.density + 0.5);
	}

	public static int dpToPx(int dp) {
		return dpToPixels(dp);
	}

	/**
	 * Uses scaledDensity so the result follows the user's font scale, e.g. 10 sp at 2.0 gives 20.
	 */
	public static int spToPx(int sp) {
		// sp转px计算公式
		return (int) (sp * AppInfo.scaledDensity + 0.5);
	}

	public static int pxToDp(int px) {
		// Rounds the same way in the other direction: 10 px at density 3 gives 3.33 + 0.5,
		// truncated to 3.
		return (int) (px / AppInfo.density + 0.5);
	}

	public static void startApkDownload(final String apkDownloadURL,
			final Context context) {
		showDownloadStatus(apkDownloadURL, context);
	}

	public static boolean isWebpImage(File fileName) {
		boolean isWebp = false;
		// On API 14 and above this returns false without reading the file; only older versions ask
		// the native check.
		if (isSdkAtLeast(14)) {
			return isWebp;
		} else {
			isWebp = RenrenWebpJNI.isWebpFile(fileName);
			return isWebp;
		}

	}

	// 开始下载并显示下载提示
	private static void showDownloadStatus(final String apkDownloadURL,
			final Context context) {
		try {
			if (apkDownloadURL != null
					&& !apkDownloadURL.equals("")
					&& !TextUtils.isEmpty(apkDownloadURL)) {
				// Only results 3 and 0 show a centered long Toast; any other result is silent.
				int result = APKDownloadManager.getInstance().handleDownloadUrl(context,
						apkDownloadURL);
				if (result == 3) {
					Toast toast = Toast.makeText(context, "已加入系统浏览器下载",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (result == 0) {
					Toast toast = Toast.makeText(context, "已加入下载队列",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the download manager is printed and turned into an error Toast
			// posted on the UI handler.
			showToastOnUiThread(PhotoApplication.getInstance()
					.getResources().getString(R.string.error_open_url_failue), false, true);
		}
	}

	/**
	 * 将异常堆栈输出到文件
	 */
	public static void logException(Throwable ex) {
		// Prints the trace to standard error, then appends it to photo_log.txt, which happens only
		// in debug mode.
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		System.err.println(stringWriter.toString());
		appendToFile(stringWriter.toString(), getExternalLogDir("log"),
				"photo_log.txt");
	}

	/**
	 * Descends into directories and deletes each regular file it reaches, catching
	 * OutOfMemoryError from deep or large trees. The returned value is false on every path.
	 */
	public static boolean deleteRecursively(File folder) {
		try {
			if (folder != null && folder.exists()) {
				if (folder.isFile()) {
					folder.delete();
				} else if (folder.isDirectory()) {
					File[] files = folder.listFiles();
					if (files != null) {
						for (int i = 0; i < files.length; i++) {
							deleteRecursively(files[i]);
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return false;
	}

	public static byte[] readAllBytes(InputStream stream) {
		ByteArrayOutputStream outputStream = null;
		byte result[] = null;
		try {
			if (stream != null) {
				outputStream = new ByteArrayOutputStream();
				// Reads in 100 KB chunks, so a 250 KB stream takes reads of 100, 100 and 50 KB
				// before -1 ends the loop.
				byte data[] = new byte[100 * 1024];
				for (;;) {
					int length = stream.read(data);
					if (-1 == length) {
						break;
					}
					outputStream.write(data, 0, length);
				}
				// The array is built only after the loop ends, so a null stream, an exception or
				// OutOfMemoryError leaves the result null.
				result = outputStream.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// The caller's input stream is closed here in every case, so it cannot be reused
			// afterwards.
			closeInputStream(stream);
			closeStream(outputStream);
		}
		return result;
	}



	// 显示字符串资源对应的Toast
	public static void showResourceToastIfNotEmpty(int resourceId,boolean longDuration) {
		// Looks up the string through AppInfo.getContext() and shows it only when it is non-empty.
		String text = AppInfo.getContext().getString(resourceId);
		if (!TextUtils.isEmpty(text)) {
			showToast(text, longDuration);
		}
	}

	public static void showErrorToast(int errorResourceId,boolean longDuration) {
		if(AppInfo.getApplicationContext() !=null){
		// Shows the disk_no_space_exception string as a short Toast whenever an application
		// context exists.
		showToast(	AppInfo.getApplicationContext().getResources().getString(R.string.disk_no_space_exception),false);
		}
	}

	public static void closeInputStream(InputStream input) {
		if (input != null) {
			try {
				input.close();
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Builds "crash__" plus a yyyyMMdd-HHmmss timestamp plus "_mimi.txt"; names are unique only to
	 * the second.
	 */
	public static String createCrashFileName(){
		String result = "";
		long timestamp = System.currentTimeMillis();
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss").format(timestamp);
		result = "crash__" + time + "_mimi.txt";
		return result;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) AppInfo.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// An active network that reports available gives true right away.
		if (info != null) {
			if (info.isAvailable()) {
				return true;
			}
		}
		// With no available active network, the result is true only below API 11; for example API
		// 10 gives isSdkAtLeast(11) false, so this returns true.
		return !isSdkAtLeast(11);
	}

	/**
	 * 判断当前线程是否是主线程
	 * 
	 * @return true 主线程 false 子线程
	 */
	public static boolean isMainThread() {
		// This relies on AppInfo having recorded the thread that created it as the main thread.
		return AppInfo.getCreatorThread() == Thread
				.currentThread();
	}

	public static String getDownloadDir() {
		String result = null;
		File dir = null;
		String state = Environment.getExternalStorageState();
		// The public Downloads folder is used only when external storage is mounted; otherwise, or
		// when it cannot be read and written, null is returned.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		}

		if (dir != null) {
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (dir.canRead() && dir.canWrite()) {
				result = dir.getAbsolutePath();
			}
		}
		return result;
	}

	public static String getMacAddress() {
		WifiManager wifi = (WifiManager) AppInfo.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				return info.getMacAddress();
			}
		}
		// "000000" is returned when either the Wi-Fi service or its connection info is
		// unavailable.
		return "000000";
	}

	// 获取外部cache中的crash目录
	public static File getCrashLogFile() {
		// Unlike getCrashLogDir, this uses the external cache with a different folder name, and
		// returns null when external storage is absent or mkdirs fails.
		File internalDir = PhotoApplication.getInstance().getExternalCacheDir();
		if (internalDir != null) {
			File result = new File(internalDir,"renren_photo_log");
			result = new File(result, "crash");
			if (!result.exists()) {
				if (!result.mkdirs()) {
					return null;
				}
			}
			return result;
		}
		return null;
	}
}
