/*
 * Only holds the sending flag shared by the upload task and its reply handler.
 */
package com.meltavex.photo.android.utils.statistics;

/**
 * 数据分析管理
 * 
 * 
 */
public class StatisticsManager {

	static boolean sending;

}
