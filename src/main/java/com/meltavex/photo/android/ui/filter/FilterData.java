/*
 * Holds one filter list entry: a display name, an optional thumbnail, a filter type, and label and
 * icon resource ids.
 */
package com.meltavex.photo.android.ui.filter;

import android.graphics.Bitmap;

import com.meltavex.filter.gpuimage.FilterType;

/**
 * 列表Item中的数据载体
 */
public class FilterData {
	public int type;
	public String name;
	public Bitmap thumbnail;
	public FilterType filterType;
	public int labelResId;
	public int iconResId;
	public int activeIconResId;
}
