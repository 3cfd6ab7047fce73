/*
 * FilterListView consults canSelect before handling a click, then reports ordinary clicks through
 * one of the two other callbacks.
 */
package com.meltavex.photo.android.ui.filter.view;

import com.meltavex.photo.android.ui.filter.FilterData;

/**
 * 点击下表切换滤镜的接口
 */
public interface FilterListView$OnFilterItemSelectListener {
    boolean canSelect();

    void onSelectedItemClicked();

    void onFilterItemSelected(FilterData filter, int index);
}

//与 通过点击下表处理滤镜切换的事件 结合使用;  在“FilterListView.java”中被调用
