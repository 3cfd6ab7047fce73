/*
 * Declares a public interface that has no methods.
 */
package com.meltavex.photo.android.ui.discover.adapter;

public interface PhotoWallListAdapter$OnAdapterDataEmptyListener {
    // 数据为空的回调
}
