package com.meltavex.photo.android.ui.filter.data;

import java.util.List;

/**
 * id is the value sent as the "group_id" extra to open this group's detail screen. filterList
 * must hold FilterItem entries.
 */
public class FilterGroupItem {

    public int id;

    public String name;

    public String description;

    public String coverUrl;

    public String subtitle;

    public int bgColor;

    public List params;

    public List filterList;

    public int filterCount;

    public String tags;

    public List sceneList;

    public int sortOrder;

    public String statisticsType;
}
