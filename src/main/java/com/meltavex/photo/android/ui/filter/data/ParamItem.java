/*
 * Public-field record pairing a filter type with a name, a type code and an icon id.
 */
package com.meltavex.photo.android.ui.filter.data;

import com.meltavex.filter.gpuimage.FilterType;

public class ParamItem {

    public FilterType filterType;

    public String name;

    public int type;

    public int iconId;

}
