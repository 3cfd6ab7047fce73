/*
 * Backs a feed list with NewsfeedItem rows and keeps them in step with broadcasts. The constructor
 * registers five receivers, one each for adding or deleting comments, adding or removing likes and
 * deleting feeds, and each one calls the matching mutator here, which edits items in place and
 * then calls notifyDataSetChanged. Row views are built or rebound by NewsfeedHelper, and the feed
 * type picks one of eight view types. onDestroy must be called to unregister the receivers from
 * the context.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedAdapter extends BaseAdapter {

    /**
     * Holds NewsfeedItem objects; it is always a list created here, never the caller's list.
     */
    private List items;

    private Context mContext;
    private int viewMode;

    public NewsfeedAdapter(Context mContext, List items, int viewMode) {
        this.mContext = mContext;
        this.viewMode = viewMode;
        // The caller's list is copied, so removals here leave it untouched; unlike in setItems,
        // the initial items are not passed through promoteSpecialItem.
        this.items = new ArrayList();

        if (items != null) {
            this.items.addAll(items);
        }

        // The receiver fields are declared further down, but their initializers run before this
        // constructor body, so they are already non-null here.
        registerLocalReceiver(this.mContext, addCommentReceiver, "action_add_comment_intent");
        registerLocalReceiver(this.mContext, deleteCommentReceiver, "action_delete_comment_intent");
        registerLocalReceiver(this.mContext, addLikeReceiver, "action_add_like_intent");
        registerLocalReceiver(this.mContext, removeLikeReceiver, "action_remove_like_intent");
        registerLocalReceiver(this.mContext, deleteFeedReceiver, "action_delete_feed_intent");
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // From Android 13 (API 33) the receiver can be flagged as not exported, which keeps
        // broadcasts from other apps away from it; older versions lack this flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Replaces the whole contents; the argument must be non-null, because ArrayList.addAll throws
     * on null.
     */
    public final void setItems(List items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        this.items.addAll(items);
        promoteSpecialItem(this.items);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end and then re-runs promotion over the whole list, so if no type 203 item came
     * earlier, the first one in the new batch jumps to the top.
     */
    public final void appendItems(List items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(items);
        promoteSpecialItem(this.items);
        notifyDataSetChanged();
    }

    // Moves the first item of feed type 203 to the top of the list.
    private static void promoteSpecialItem(List items) {
        if (items == null || items.size() <= 1) {
            return;
        }

        // Example: types [101, 205, 203, 203] give position 2, and the list becomes [203, 101,
        // 205, 203]; only the first 203 item moves.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) items.get(i);

            if (item != null && item.feedType == 203) {
                position = i;
                break;
            }
        }

        // Position 0 means the item is already on top and -1 means none was found; in both cases
        // the list stays as it is.
        if (position > 0) {
            NewsfeedItem item = (NewsfeedItem) items.remove(position);
            items.add(0, item);
        }
    }


    public final NewsfeedItem getItemAt(int index) {
        NewsfeedItem item = null;
        // An index at or past the end yields null rather than throwing; a negative index still
        // reaches ArrayList.get and throws.
        if (index < this.items.size()) {
            item = (NewsfeedItem) this.items.get(index);
        }
        return item;
    }

    public final void removeItemAt(int index, boolean promote) {
        if (index < 0 || this.items == null || this.items.size() <= index) {
            return;
        }

        this.items.remove(index);

        notifyDataSetChanged();
    }

    public final void addLike(long feedId, NewsfeedItem$LikeInfo like) {
        // Every item with this feed id is updated and each triggers its own notify; the like is
        // inserted at the head of likeList.
        for (int i = 0; i < this.items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) this.items.get(i);
            if (item.feedId == feedId) {
                if (item.likeList == null) {
                    item.likeList = new ArrayList();
                }
                item.likeCount++;
                item.isLike = true;

                item.likeList.add(0, like);
                notifyDataSetChanged();
            }

        }
    }

    public final void removeLike(long feedId, long userId) {
        for (int i = 0; i < this.items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) this.items.get(i);
            // The isLike guard means a repeated broadcast cannot lower likeCount a second time.
            if (item.feedId == feedId && item.isLike) {
                item.isLike = false;
                item.likeCount--;

                for (int index = 0; item.likeList != null && index < item.likeList.size(); index++) {
                    NewsfeedItem$LikeInfo likeInfo = item.likeList.get(index);
                    if (likeInfo.userId == userId) {
                        item.likeList.remove(index);
                        // Stepping back after a removal rechecks the element that shifted into
                        // this slot; every entry for userId is removed, but likeCount drops by
                        // only one.
                        index--;
                    }
                }

                notifyDataSetChanged();
            }
        }
    }

    /**
     * The comment is appended to the end of commentList, and the search stops at the first item
     * with this feed id.
     */
    public final void addComment(long feedId, NewsfeedItem$CommentInfo comment) {
        for (int i = 0; i < this.items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) this.items.get(i);
            if (item.feedId == feedId) {
                if (item.commentList == null) {
                    item.commentList = new ArrayList();
                }
                item.commentList.add(comment);
                item.commentCount++;
                notifyDataSetChanged();

                break;
            }
        }
    }

    public final void removeComment(long feedId, long commentId) {
        for (int i = 0; i < this.items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) this.items.get(i);
            // Every item with this feed id is searched; the inner break ends only the comment
            // scan, so at most one comment per item is removed.
            if (item.feedId == feedId && item.commentList != null) {
                for (int index = 0; index < item.commentList.size(); index++) {
                    NewsfeedItem$CommentInfo commentInfo = item.commentList.get(index);
                    if (commentInfo.commentId == commentId) {
                        item.commentList.remove(index);
                        item.commentCount--;

                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Call this once after construction: unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public final void onDestroy() {
        mContext.unregisterReceiver(addCommentReceiver);
        mContext.unregisterReceiver(deleteCommentReceiver);
        mContext.unregisterReceiver(addLikeReceiver);
        mContext.unregisterReceiver(removeLikeReceiver);
        mContext.unregisterReceiver(deleteFeedReceiver);
    }

    public final void removeFeedById(long feedId) {
        // Only the first item with this id is removed.
        for (int i=0; i<this.items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) items.get(i);
            if (item.feedId == feedId) {
                this.items.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    // Removes the type 201 item with the given id; only the leading run of type 201/203 items is searched.
    public final void removeSpecialItem(int xiangFeedKey) {
        // Example: types [203, 201 key 5, 101, 201 key 7]: key 5 is removed at index 1, but key 7
        // is never reached because the scan stops at the 101 item.
        for (int i=0; i<this.items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) items.get(i);
            if (item.feedType == 201 && item.xiangFeedKey == xiangFeedKey) {
                this.items.remove(i);
                notifyDataSetChanged();
                break;
            }

            if (!(item.feedType == 201 || item.feedType == 203)) {
                break;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever an earlier row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A null convertView means there is no recycled row, so a new one is built; otherwise the
        // recycled row is rebound with this item.
        if (convertView == null) {
            view = NewsfeedHelper.createItemView(mContext, getItemAt(position), viewMode, this);
        } else {
            view = NewsfeedHelper.bindItemView(mContext, getItemAt(position), convertView, viewMode, this);
        }

        return view;
    }

    private BroadcastReceiver deleteCommentReceiver = new NewsfeedAdapter$1(this);

    private BroadcastReceiver addCommentReceiver = new NewsfeedAdapter$2(this);

    private BroadcastReceiver removeLikeReceiver = new NewsfeedAdapter$3(this);

    private BroadcastReceiver addLikeReceiver = new NewsfeedAdapter$4(this);

    private BroadcastReceiver deleteFeedReceiver = new NewsfeedAdapter$5(this);



    @Override
    public int getViewTypeCount() {
        // This must stay above every value getItemViewType returns, and those run from 0 to 7.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: feedType 203 maps to 4, while an unlisted type such as 101, or a null item,
        // falls back to 0.
        int viewType = 0;
        NewsfeedItem item = getItemAt(position);
        if (item != null) {
            switch (item.feedType) {
                case 102:
                    viewType = 1;
                    break;
                case 201:
                    viewType = 2;
                    break;
                case 202:
                    viewType = 3;
                    break;
                case 203:
                    viewType = 4;
                    break;
                case 204:
                    viewType = 5;
                    break;
                case 205:
                    viewType = 6;
                    break;
                case 206:
                    viewType = 7;
                    break;
            }
        }

        return viewType;
    }
}
