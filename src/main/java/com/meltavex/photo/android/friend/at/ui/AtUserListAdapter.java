/*
 * Adapter for the @-user search list that shows one row per FriendItem with a rounded avatar and
 * name. It starts with an empty LinkedList. setFriends copies a list into it and clearFriends
 * empties it, and both notify the view. getView reuses rows through a ViewHolder kept in each
 * row's tag.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.friends.FriendItem;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.util.LinkedList;
import java.util.List;

public class AtUserListAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Owned list: setFriends copies elements in, so later changes to a caller's list do not show
     * until it is called again.
     */
    private List friends;

    public AtUserListAdapter(Activity activity,List friends){
        super();
        mActivity = activity;
        mInflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.friends = new LinkedList<FriendItem>();
    }

    public final FriendItem getFriend(int position){
        // A position outside the list makes LinkedList.get throw IndexOutOfBoundsException.
        return friends != null ? (FriendItem)friends.get(position) : null;
    }

    /**
     * Copying matters because the fragment passes a filteredFriends list that PinyinSearch may
     * reuse and refill on the next search.
     */
    public final void setFriends(List friends){
        if(this.friends == null){
            this.friends = new LinkedList<FriendItem>();
        }
        this.friends.clear();
        this.friends.addAll(friends);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        // New rows are inflated with no parent, and their holder is stored as the tag so later
        // binds skip findViewById.
        if (convertView == null) {
            rowView = mInflater.inflate(R.layout.at_user_item, null);
            holder = new ViewHolder();
            holder.avatar = (RoundedImageView)rowView.findViewById(R.id.at_user_avatar);
            holder.nameView = (TextView)rowView.findViewById(R.id.at_user_name);
            rowView.setTag(holder);
        } else {//复用
            holder = (ViewHolder)rowView.getTag();
        }

        FriendItem item = (FriendItem)friends.get(position);
        // A null item leaves a reused row showing whatever it held before.
        if(item != null){
            String url = item.headUrl;
            // The default head drawable is used both while loading and on error.
            LoadOptions options = new LoadOptions();
            // 设置头像的加载参数
            options.placeholderResId = R.drawable.at_user_default_head_img;
            options.errorResId = R.drawable.at_user_default_head_img;
            // A head URL is turned into its 90x90 head-icon URL; a missing URL still gets a
            // loadImage call with the same options.
            if(url != null){
                holder.avatar.loadImage(NewsfeedImageHelper.getInstance()
                        .getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_90_90, url),options,null);
            } else {
                holder.avatar.loadImage("",options,null);
            }
            String name = item.name;
            holder.nameView.setText(name);
        }
        return rowView;
    }

    public final void clearFriends() {
        if (friends != null) {
            friends.clear();
        }
        this.notifyDataSetChanged();
    }
}
