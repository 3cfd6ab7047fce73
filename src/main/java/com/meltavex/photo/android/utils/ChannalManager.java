/*
 * Holds static build flags; isOfficialPackage is computed once at class load by comparing the
 * running package name with PACKAGE_NAME, so PhotoApplication's context must be available by then.
 */
package com.meltavex.photo.android.utils;

import com.meltavex.photo.android.app.PhotoApplication;

public class ChannalManager {
	private static String PACKAGE_NAME = "com.meltavex.photo.android";
	// 是否官方包
	public static boolean isOfficialPackage = PhotoApplication.getAppContext().getPackageName().equals(PACKAGE_NAME);
	public static boolean enableLog = true;
	public static boolean enableDebug = false;
	// 是否特殊渠道包（人人使用另一组应用凭据）
	public static boolean isSpecialChannel = false;
}
