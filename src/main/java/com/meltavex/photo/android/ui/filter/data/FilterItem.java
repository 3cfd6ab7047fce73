package com.meltavex.photo.android.ui.filter.data;

import com.meltavex.filter.gpuimage.FilterType;

/**
 * In a detail row, previewUrl fills the left image and imageUrl the right one.
 */
public class FilterItem {

    public FilterType filterType;

    public String name;

    public int type;

    public int bgColor;

    public String iconUrl;

    public String imageUrl;

    public String previewUrl;

    public int groupId;

    public String groupName;
}
