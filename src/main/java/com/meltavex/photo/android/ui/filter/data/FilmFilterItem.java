/*
 * Public-field record of a filter type with an order index, name, label id and type code; it has
 * no behaviour.
 */
package com.meltavex.photo.android.ui.filter.data;

import com.meltavex.filter.gpuimage.FilterType;

public class FilmFilterItem {

    public FilterType filterType;

    public int orderIndex;

    public String name;

    public int labelId;

    public int type;

}
