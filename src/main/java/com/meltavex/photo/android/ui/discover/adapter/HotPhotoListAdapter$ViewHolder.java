/*
 * Holds the single photo-wall view of a hot photo row and forwards row binding to it. The row's
 * view type picks the view class: 0 for PhotoWallTypeOneView, 1 for PhotoWallTypeTwoView.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.view.View;

import com.meltavex.photo.android.ui.discover.view.PhotoWallTypeOneView;
import com.meltavex.photo.android.ui.discover.view.PhotoWallTypeTwoView;

import java.util.List;
import com.meltavex.photo.android.R;

/**
 * 每一行的容器
 */
class HotPhotoListAdapter$ViewHolder {

    private PhotoWallTypeOneView typeOneView;
    private PhotoWallTypeTwoView typeTwoView;
    private HotPhotoListAdapter adapter;

    public HotPhotoListAdapter$ViewHolder(HotPhotoListAdapter adapter, View convertView, int type) {
        this.adapter = adapter;
        // Both row layouts use the same id, R.id.hot_photo_list_item_view, so only the type
        // decides the cast; any other type leaves both fields null.
        if (type == 1) {
            typeTwoView = (PhotoWallTypeTwoView) convertView.findViewById(R.id.hot_photo_list_item_view);
        } else if (type == 0) {
            typeOneView = (PhotoWallTypeOneView) convertView.findViewById(R.id.hot_photo_list_item_view);
        }
    }

    /**
     * @param list    显示的数据集
     * @param sublist 每一行实体集
     * @param type    显示类型
     * @Title: bindRow
     * @Description: 显示每一行
     */
    public final void bindRow(List list, List sublist, int type) {
        // The type must match the one given at construction, because only that field is set; a
        // mismatch or an unknown type binds nothing.
        if (type == 1 && typeTwoView != null) {
            typeTwoView.bindPhotos(adapter, list, sublist);
        } else if (type == 0 && typeOneView != null) {
            typeOneView.bindPhotos(adapter, list, sublist);
        }
    }
}
