/*
 * List adapter over status entries, built on Android's BaseAdapter. replaceData and appendData
 * change the backing list and call notifyDataSetChanged, after which the list view asks getCount,
 * getItemViewType and getView for rows. getView hands the work to StatusHelper: with no recycled
 * view it builds a new row from the entry's type, otherwise it rebinds the template stored on the
 * recycled view.
 */
package com.meltavex.photo.android.ui.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowedStatusAdapter extends BaseAdapter {
    private List items;
    private Context mContext;

    public FollowedStatusAdapter(Context context, List items) {
        this.mContext = context;
        this.items = items;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    private BaseStatusItem getStatusItemAt(int position) {
        return position < this.items.size() ? (BaseStatusItem) this.items.get(position) : null;
    }

    /**
     * Clears before adding, so the adapter then holds exactly the given entries.
     */
    public final void replaceData(List items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void appendData(List items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public Object getItem(int position) {
        return getStatusItemAt(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Maps entry type 0 to view type 0 and 1 to 1; any other type, or no entry, falls back to 0,
     * so results stay inside the two types getViewTypeCount reports.
     */
    public int getItemViewType(int position) {
        int type = 0;
        BaseStatusItem item = getStatusItemAt(position);
        if (item != null) {
            switch (item.type) {
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
            }
        }
        return type;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            return StatusHelper.createView(this.mContext, getStatusItemAt(position));
        }
        StatusHelper.bindView(getStatusItemAt(position), convertView);
        return convertView;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public final List getItems() {
        return Collections.unmodifiableList(this.items);
    }
}
