/*
 * Installs itself as the default uncaught exception handler when init runs, which
 * AppInfo.setCrashInfo triggers. On a crash, handleException prints the trace, writes a crash
 * report through Methods.writeCrashReport using the CrashInfoInterface, waits one second and kills
 * the process. uncaughtException then calls System.exit(16) in case the process is still running.
 */
package com.meltavex.photo.android.utils;

import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
  private Thread.UncaughtExceptionHandler defaultHandler;
  private CrashInfoInterface crashInfo;
  private static CrashHandler instance;

  private boolean handleException(Throwable throwable)
  {
    // A null throwable skips the report and the kill; the method still returns true, and exit code
    // 16 follows.
    if (throwable != null)
    {
      throwable.printStackTrace();
      // Uses AppInfo's application context, so AppInfo.init must have run first.
      Methods.writeCrashReport(AppInfo.getApplicationContext(), throwable, this.crashInfo);
      try
      {
        Thread.sleep(1000L);
      }
      catch (Exception interruptedException)
      {
      	interruptedException.printStackTrace();
      }
      android.os.Process.killProcess(android.os.Process.myPid());
    }
    return true;
  }

  public static CrashHandler getInstance()
  {
    if (instance == null)
      instance = new CrashHandler();
    return instance;
  }

  public final void init(Context context, CrashInfoInterface crashInfo)
  {
    this.crashInfo = crashInfo;
    // The previous default handler is saved before this one replaces it.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread thread, Throwable throwable)
  {
    handleException(throwable);
    System.exit(16);
  }
}
