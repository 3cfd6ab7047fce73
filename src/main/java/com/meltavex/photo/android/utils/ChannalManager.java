package com.meltavex.photo.android.utils;

import com.meltavex.photo.android.app.PhotoApplication;

public class ChannalManager {
	private static String PACKAGE_NAME = "com.meltavex.photo.android";
	// 是否官方包
	public static boolean isOfficialPackage = PhotoApplication.getAppContext().getPackageName().equals(PACKAGE_NAME);
	public static boolean enableLog = true;
	public static boolean enableDebug = false;
}
