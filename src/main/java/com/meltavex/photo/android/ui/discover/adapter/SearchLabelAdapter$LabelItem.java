/*
 * Holds one search label and its photo count, shown by SearchLabelAdapter.
 */
package com.meltavex.photo.android.ui.discover.adapter;

// 标签
public class SearchLabelAdapter$LabelItem {
    public String label;
    public long photoCount;
}
