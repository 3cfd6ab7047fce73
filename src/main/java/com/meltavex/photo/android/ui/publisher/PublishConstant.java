/*
 * Bundle key under which the publish type travels, plus two publish-type values.
 */
package com.meltavex.photo.android.ui.publisher;

public class PublishConstant {
	/**
	 * 发表状态
	 */
	public static String publishTypeKey = "publish_type";
	public static int PHOTO_PUBLISH_TYPE = 101;
	public static int publishTypeSecond = 105;
}
