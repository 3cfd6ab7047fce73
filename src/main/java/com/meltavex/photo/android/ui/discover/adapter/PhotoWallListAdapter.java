/*
 * Shows photo wall entries three to a row. items holds the flat TalentItem$PhotoWallItem list,
 * rows holds sublists of up to three, and photoList holds NewsfeedItem entries that every row view
 * receives whole. Each change to items clears rows, regroups them through rebuildRows and notifies
 * the list, while like broadcasts change photoList in place without notifying. Three receivers are
 * registered in the constructor and unregistered in onDestroy, and getView passes each row with
 * the display options to GroupThreePhotoOneLineView.setRowData.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.discover.data.TalentItem$PhotoWallItem;
import com.meltavex.photo.android.ui.discover.view.GroupThreePhotoOneLineView;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片墙列表
 */
public class PhotoWallListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private List items;
    private List rows;
    /**
     * Holds the caller's own list object, and removeItem removes from it at the same index as from
     * items, so the two lists must stay aligned entry by entry.
     */
    private List photoList;

    /**
     * Set to 9 in the constructor and passed to every row's setRowData.
     */
    private int mFrom;

    private boolean isEditable; // 当前是否是可编辑状态(管理功能)

    /**
     * Field initializers run before the constructor body, so these receivers are already set when
     * the constructor registers them.
     */
    private BroadcastReceiver deleteReceiver = new PhotoWallListAdapter$1(this);
    private BroadcastReceiver removeLikeReceiver = new PhotoWallListAdapter$2(this);
    private BroadcastReceiver addLikeReceiver = new PhotoWallListAdapter$3(this);

    public PhotoWallListAdapter(Context context, List itemlist, List photoList, int mFrom, boolean isEditable) {
        // 接收器在 onDestroy 中注销
        NewsfeedAdapter.registerLocalReceiver(context, deleteReceiver, "action_delete_feed_intent");
        NewsfeedAdapter.registerLocalReceiver(context, removeLikeReceiver, "action_remove_like_intent");
        NewsfeedAdapter.registerLocalReceiver(context, addLikeReceiver, "action_add_like_intent");
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList();
        rows = new ArrayList();
        this.photoList = photoList;
        this.mFrom = 9;
        // A null itemlist leaves the adapter empty; isEditable, displayType and groupId keep
        // false, 0 and 0 until setDisplayOptions.
        if (itemlist != null) {
            items.addAll(itemlist);
            rebuildRows();
        }
    }

    /**
     * Appends rows, so callers clear rows first. The partial last row is kept: the loop runs
     * size/3+1 times and skips empty sublists, so 7 items give rows of 3, 3 and 1, and 6 items
     * give exactly 2 rows.
     */
    private void rebuildRows() {
        int n = 0;
        if (rows == null) {
            rows = new ArrayList();
        }
        // 每一行3个item
        for (int i = 0; i < (items.size() / 3 + 1); i++) {
            List subList = new ArrayList();
            for (int j = 0; j < 3 && n < items.size(); j++, n++) {
                subList.add(items.get(n));
            }
            if (subList.size() > 0) {
                rows.add(subList);
            }
        }
    }

    /**
     * Removes only the first match from items, and its feed at the same index from photoList, and
     * rebuilds rows from the remaining items.
     */
    public final void removeItem(long photoId) {
        for (int i = 0; i < items.size(); i++) {
            if (((TalentItem$PhotoWallItem) items.get(i)).photoId == photoId) {
                items.remove(i);
                // Requires photoList to have an entry at index i, or remove throws
                // IndexOutOfBoundsException.
                photoList.remove(i);
                rows.clear();
                rebuildRows();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Works on photoList, not items, and updates every NewsfeedItem whose feedId matches; with no
     * notifyDataSetChanged, rows show the change on their next bind.
     */
    public final void addLike(long photoId, NewsfeedItem$LikeInfo likeInfo) {
        for (int i = 0; i < this.photoList.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) this.photoList.get(i);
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
     * Removes every like whose userId equals likeId from each matching item, lowering likeCount
     * once per removal.
     */
    public final void removeLike(long photoId, long likeId) {

        for (int i = 0; i < this.photoList.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) this.photoList.get(i);
            if (item.feedId == photoId) {
                for (int j = 0; item.likeList != null && j < item.likeList.size(); j++) {
                    NewsfeedItem$LikeInfo likeInfo = item.likeList.get(j);
                    if (likeInfo.userId == likeId) {
                        item.isLike = false;
                        item.likeList.remove(j);
                        item.likeCount--;
                        // Steps back so the element shifted into index j is not skipped; with the
                        // user's likes at 0 and 1, both are removed.
                        j--;
                    }
                }
            }
        }
    }

    private int displayType;
    private int groupId;

    /**
     * Affects only rows bound afterwards, since it does not notify the list.
     */
    public final void setDisplayOptions(int displayType, int groupId, boolean isEditable) {
        this.displayType = displayType;
        this.groupId = groupId;
        this.isEditable = isEditable;
    }

    /**
     * Leaves photoList unchanged; a null itemlist throws NullPointerException after items and rows
     * are already cleared.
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
     * Regroups all items after the append, so a partial last row fills up: 4 items plus 2 more
     * give rows of 3 and 3. photoList is not changed here.
     */
    public final void appendItems(List itemlist) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (this.rows == null) {
            this.rows = new ArrayList();
        }
        this.items.addAll(itemlist);
        this.rows.clear();
        rebuildRows();
        notifyDataSetChanged();
    }

    /**
     * Call once when the list is done; until then broadcasts keep changing items and photoList.
     */
    public final void onDestroy() {
        mContext.unregisterReceiver(deleteReceiver);
        mContext.unregisterReceiver(removeLikeReceiver);
        mContext.unregisterReceiver(addLikeReceiver);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoWallListAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.photo_wall_list_row_item, null);
            holder = new PhotoWallListAdapter$ViewHolder(this, (byte) 0);
            holder.photoView = (GroupThreePhotoOneLineView) convertView.findViewById(R.id.group_photo_list_item_view);
            convertView.setTag(holder);
        } else {
            holder = (PhotoWallListAdapter$ViewHolder) convertView.getTag();
        }
        // position is a row index, not an item index; the row view gets its up to three items plus
        // the whole photoList.
        holder.photoView.setRowData((List) rows.get(position), photoList, position, mFrom, displayType, groupId, isEditable);
        return convertView;
    }
}
