/*
 * Shows hot photos in rows of three: items holds the flat NewsfeedItem list, rows holds sublists
 * of three built from it, and getCount counts rows. replaceItems regroups all items, appendItems
 * adds rows for the new batch only, and removeItems regroups after a handler post. Two receivers,
 * registered in the constructor and unregistered in onDestroy, change like counts and like lists
 * on matching items in place without notifying the list. The feedType of each row's first item
 * picks one of two row layouts.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class HotPhotoListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List items;
    private List rows;

    /**
     * Rows start empty; data arrives through replaceItems or appendItems.
     */
    public HotPhotoListAdapter(Context context, List itemlist) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        items = new ArrayList();
        rows = new ArrayList();
        // The receiver fields declared below are initialized before the constructor body runs, so
        // both are set when they are registered here.
        NewsfeedAdapter.registerLocalReceiver(mContext, this.addLikeReceiver, "action_add_like_intent");
        NewsfeedAdapter.registerLocalReceiver(mContext, this.removeLikeReceiver, "action_remove_like_intent");
    }

    /**
     * Appends full rows of three from itemlist alone, using integer division: 7 items give rows of
     * items 0-2 and 3-5, and item 6 gets no row. Items from earlier calls are not regrouped with
     * these.
     */
    private void buildRows(List itemlist) {
        int n = 0;
        if (rows == null) {
            rows = new ArrayList();
        }
        for (int i = 0; i < (itemlist.size() / 3); i++) {
            List subList = new ArrayList();
            for (int j = 0; j < 3 && n < itemlist.size(); j++, n++) {
                subList.add(itemlist.get(n));
            }
            rows.add(subList);
        }
    }

    private BroadcastReceiver removeLikeReceiver = new HotPhotoListAdapter$1(this);
    private BroadcastReceiver addLikeReceiver = new HotPhotoListAdapter$2(this);

    /**
     * Appends rows built from the whole items list, so callers clear rows first; like buildRows it
     * makes only complete rows of three, so 5 items yield 1 row.
     */
    private void rebuildRows() {
        int n = 0;
        if (rows == null) {
            rows = new ArrayList();
        }
        for (int i = 0; i < (items.size() / 3); i++) {
            List subList = new ArrayList();
            for (int j = 0; j < 3 && n < items.size(); j++, n++) {
                subList.add(items.get(n));
            }
            rows.add(subList);
        }
    }

    /**
     * Updates every item whose feedId matches, not just the first; it does not call
     * notifyDataSetChanged, so the change shows when a row is next bound.
     */
    public final void addLike(long photoId, NewsfeedItem$LikeInfo likeInfo) {
        for (int i = 0; i < this.items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) this.items.get(i);
            if (item.feedId == photoId) {
                if (item.likeList == null) {
                    item.likeList = new ArrayList();
                }
                item.likeCount++;
                item.isLike = true;
                item.likeList.add(likeInfo);
            }
        }
    }

    /**
     * likeId is compared with each LikeInfo.userId, so this removes every like by that user from
     * each matching item, lowering likeCount once per removal.
     */
    public final void removeLike(long photoId, long likeId) {

        for (int i = 0; i < this.items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) this.items.get(i);
            if (item.feedId == photoId) {
                for (int j = 0; item.likeList != null && j < item.likeList.size(); j++) {
                    NewsfeedItem$LikeInfo likeInfo = item.likeList.get(j);
                    if (likeInfo.userId == likeId) {
                        item.isLike = false;
                        item.likeList.remove(j);
                        item.likeCount--;
                        // Steps back after a removal so the element shifted into index j is
                        // checked next; with the user's likes at 0 and 1, both are removed.
                        j--;
                    }
                }
            }
        }
    }

    /**
     * rows is cleared before rebuildRows because rebuildRows appends; a null itemlist throws
     * NullPointerException after both lists are already cleared.
     */
    public final void replaceItems(List itemlist) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (this.rows == null) {
            this.rows = new ArrayList();
        }
        this.items.clear();
        this.rows.clear();
        this.items.addAll(itemlist);
        rebuildRows();
        notifyDataSetChanged();
    }

    /**
     * Each batch is grouped on its own: appending 4 and then 2 items adds 1 row and then 0 rows
     * while items grows to 6; removeItems later regroups all 6 into 2 rows.
     */
    public final void appendItems(List itemlist) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (this.rows == null) {
            this.rows = new ArrayList();
        }
        this.items.addAll(itemlist);
        buildRows(itemlist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Row sublists always hold three entries, so get(0) is in range. feedType 202 maps to type
        // 0 and 101 to type 1; any other value also gives 0.
        if (rows.get(position) != null && rows != null
                && ((List) rows.get(position)).get(0) != null
                && ((NewsfeedItem) ((List) rows.get(position)).get(0)).feedType == 202) {
            return 0;
        } else if (rows.get(position) != null && rows != null
                && ((List) rows.get(position)).get(0) != null
                && ((NewsfeedItem) ((List) rows.get(position)).get(0)).feedType == 101) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values that getItemViewType returns; HotPhotoHelper sets it to 2.
        return HotPhotoHelper.viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotPhotoListAdapter$ViewHolder holder = null;

        // Because getViewTypeCount reports two types, the list pools recycled rows by type, so a
        // reused convertView's holder matches this row's type.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = mInflater.inflate(R.layout.photo_wall_list_row_item_type1, null);
            } else if (getItemViewType(position) == 1) {
                convertView = mInflater.inflate(R.layout.photo_wall_list_row_item_type2, null);
            }
            holder = new HotPhotoListAdapter$ViewHolder(this, convertView, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            holder = (HotPhotoListAdapter$ViewHolder) convertView.getTag();
        }

        // Binds only when the row's first entry is set; bindRow receives the full items list along
        // with this row's three items.
        if (items != null && rows.get(position) != null
                && rows != null && ((List) rows.get(position)).get(0) != null) {

            holder.bindRow(items, (List) rows.get(position), getItemViewType(position));
            new StringBuilder().append(items.size()).append("  hehe  ").append(rows.size())
                    .append("  ee ").append(((List) (rows.get(position))).size());
        }

        return convertView;
    }

    public final void removeItems(final List toRemoveItems) {
        if (items != null) {
            // Removes each of the given entries, then rebuilds the rows and redraws. A row's view
            // calls this while the list binds that row, so the change waits until the bind is over.
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // removeAll drops every item equal to any entry of toRemoveItems; rows is
                    // cleared first because rebuildRows appends.
                    items.removeAll(toRemoveItems);
                    rows.clear();
                    rebuildRows();
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Call once when the list is torn down; until then the registered receivers keep changing
     * items.
     */
    public final void onDestroy() {
        mContext.unregisterReceiver(this.addLikeReceiver);
        mContext.unregisterReceiver(this.removeLikeReceiver);
    }

    /**
     * One photo of a hot-photo row: its picture and its id, a key string or a number.
     */
    public static class HotPhotoItem {
        public String photoUrl;
        public String photoIdString;
        public long photoId;
    }
}
