/*
 * Holds process-wide app state: static screen metrics and device strings, plus a singleton that
 * stores the Application, a debug flag, the creating thread, a Handler and a reusable Toast. init
 * must run before any instance accessor or setCrashInfo, since they all read the instance field
 * without a null check. initScreenMetrics fills the screen fields from an activity once per
 * process. setCrashInfo hands the stored Application to CrashHandler to install crash reporting.
 */
package com.meltavex.photo.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class AppInfo
{
  private static AppInfo instance = null;
  /**
   * screenLongSide and screenShortSide hold the larger and the smaller of the display width and
   * height, independent of orientation.
   */
  public static int screenLongSide;
  public static int screenShortSide;
  public static int screenWidth;
  public static int screenHeight;
  public static int statusBarHeight;
  /**
   * A density of 0 means metrics were not yet read; initScreenMetrics uses that as its guard.
   */
  public static float density;
  public static float scaledDensity;
  public static String deviceId = "";
  public static String uniqueId = "";
  public static String versionName = "";
  public static String screenSize = "";
  /**
   * Handler bound to the main looper; shared by all callers and created by the constructor or
   * lazily by getMainHandler.
   */
  private static Handler mainHandler = null;

  private boolean enabled = true;
  private boolean debugMode = true;
  private Thread creatorThread;
  private Handler handler = null;
  private Toast toast = null;
  private Application application;


  private AppInfo(Application application, boolean debugMode)
  {
    this.application = application;
    this.debugMode = debugMode;
    this.creatorThread = Thread.currentThread();
    // new Handler() binds to the looper of the thread calling init, so that thread needs a looper
    // or Android throws.
    this.handler = new Handler();
    // A single Toast with empty text is created up front so callers can reuse it through getToast.
    this.toast = Toast.makeText(application, "", Toast.LENGTH_SHORT);
    if (mainHandler == null)
      mainHandler = new Handler(Looper.getMainLooper());
  }

  public static void setCrashInfo(CrashInfoInterface crashInfo)
  {
    // Needs init to have run, since instance.application is read here.
    CrashHandler.getInstance().init(instance.application, crashInfo);
  }

  public static void setEnabled(boolean enabled)
  {
    instance.enabled = enabled;
  }

  public static synchronized void init(Application application, boolean debugMode)
  {
    // Only the first call builds the instance; later calls keep the first application and
    // debugMode.
    if (instance == null)
    {
      instance = new AppInfo(application, debugMode);
      TelephonyManager telephonyManager = (TelephonyManager)instance.application.getSystemService(Context.TELEPHONY_SERVICE);
      deviceId = telephonyManager.getDeviceId();
      uniqueId = Methods.getMacAddress();
      // When the telephony device id is null or empty, the MAC-based unique id is used in its
      // place.
      if (TextUtils.isEmpty(deviceId))
        deviceId = uniqueId;
      telephonyManager.getSimOperator();

      try
      {
        PackageInfo packageInfo = instance.application.getPackageManager().getPackageInfo(instance.application.getPackageName(), 0);
        versionName = packageInfo.versionName;
      }
      catch (PackageManager.NameNotFoundException e)
      {
        // If the package lookup fails, versionName keeps its empty default.
        e.printStackTrace();
      }
    }
  }
  public static void initScreenMetrics(Activity activity)
  {
    // Runs once: later calls, even after rotation, keep the first measured values.
    if (density == 0.0F)
    {
      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      density = metrics.density;
      scaledDensity = metrics.scaledDensity;
      // screenSize is width*height in pixels, e.g. "1080*1920".
      screenSize = metrics.widthPixels + "*" + metrics.heightPixels;
      screenWidth = metrics.widthPixels;
      screenHeight = metrics.heightPixels;
      // A square screen takes this branch; both sides then get the same value.
      if (metrics.heightPixels >= metrics.widthPixels)
      {
        screenShortSide = metrics.widthPixels;
        screenLongSide = metrics.heightPixels;
      }
      else
      {
        screenShortSide = metrics.heightPixels;
        screenLongSide = metrics.widthPixels;
      }
      // The status bar height is looked up by its platform resource name in the system resources.
      statusBarHeight =  Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }
  }

  public static Context getContext()
  {
    return instance.application;
  }

  public static Handler getMainHandler()
  {
		// Creates the main-thread handler if this is called before init.
		if (mainHandler == null){
	        mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
  }

  public static Context getApplicationContext()
  {
    return instance.application;
  }

  public static Context getAppContext()
  {
    return instance.application;
  }

  public static boolean isEnabled()
  {
    return instance.enabled;
  }

  public static boolean isDebugMode()
  {
    return instance.debugMode;
  }

  public static Thread getCreatorThread()
  {
    return instance.creatorThread;
  }

  public static Handler getHandler()
  {
    return instance.handler;
  }

  public static Toast getToast()
  {
    return instance.toast;
  }
}
