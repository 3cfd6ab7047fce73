/*
 * Supplies the user id and app version that CrashHandler passes to the crash report writer.
 */
package com.meltavex.photo.android.utils;

public  interface CrashInfoInterface {

	public String getUserId();
	public String getAppVersion();
	
}
