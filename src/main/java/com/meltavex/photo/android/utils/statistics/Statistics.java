package com.meltavex.photo.android.utils.statistics;

/**
 * 数据在统计
 * 
 * 
 */
public class Statistics {
	
}
