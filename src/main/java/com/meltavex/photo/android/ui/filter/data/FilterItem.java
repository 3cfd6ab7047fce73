package com.meltavex.photo.android.ui.filter.data;

import com.meltavex.filter.gpuimage.FilterType;

/**
 * In a detail row, beforeImageUrl fills the left image and afterImageUrl the right one.
 */
public class FilterItem {

    public FilterType filterType;

    public String name;

    public int type;

    public int bgColor;

    public String iconUrl;

    public String afterImageUrl;

    public String beforeImageUrl;

    public String alias;

    public int iconResId;

    public int groupId;

    public String groupName;
}
