/*
 * Lists label search results, each row showing the label wrapped in # marks and, when nonzero, its
 * photo count followed by the 张图片 suffix. Items are copied into a list the adapter owns, in the
 * constructor and in replaceItems, and clearItems empties it; replaceItems and clearItems then
 * notify the list.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-标签搜索
 */
public class SearchLabelAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List items;

    public SearchLabelAdapter(Context context, List themeItems) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // items has no initializer, so it is null here and a new list is always made; a null
        // themeItems leaves it empty.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (themeItems != null) {
            this.items.addAll(themeItems);
        }
    }

    public final SearchLabelAdapter$LabelItem getLabelItem(int position) {
        // No bounds check: a position outside 0 to size-1 throws IndexOutOfBoundsException.
        if (items != null) {
            return (SearchLabelAdapter$LabelItem) items.get(position);
        } else {
            return null;
        }
    }

    public final void replaceItems(List themeItems) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(themeItems);
        notifyDataSetChanged();
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return getLabelItem(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchLabelAdapter$ViewHolder holder = null;
        SearchLabelAdapter$LabelItem labelItem = getLabelItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_page_result_item, null);
            holder = new SearchLabelAdapter$ViewHolder(this);
            holder.labelView = (TextView) convertView.findViewById(R.id.label);
            holder.countView = (TextView) convertView.findViewById(R.id.tag_size);
            convertView.setTag(holder);
        } else {
            holder = (SearchLabelAdapter$ViewHolder) convertView.getTag();
        }
        // For label "cat" with 12 photos the row reads #cat# and 12张图片.
        holder.labelView.setText("#" + labelItem.label + "#");
        if (labelItem.photoCount == 0) { //数量为0时不显示
            holder.countView.setText("");
        } else {
            holder.countView.setText(labelItem.photoCount + "张图片");
        }
        return convertView;
    }

    // 清除
    public final void clearItems() {
        if (items != null) {
            items.clear();
        }
        // Notifies the list so it redraws with getCount returning 0.
        notifyDataSetChanged();
    }
}
