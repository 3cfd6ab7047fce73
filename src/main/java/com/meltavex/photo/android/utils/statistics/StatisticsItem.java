package com.meltavex.photo.android.utils.statistics;

/**
 * 数据在单项
 * 
 * 
 */
public class StatisticsItem {
}
