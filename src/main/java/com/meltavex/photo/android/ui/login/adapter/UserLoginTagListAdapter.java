/*
 * Feeds rows of two tagged photos to a list: setItems copies the rows in and redraws, and getView
 * inflates or reuses a row view and passes it to bindItems, which fills the left and right halves
 * from UserLoginTagItem objects. Each photo and container carries its item's id as a tag. One
 * shared click listener reads that tag, records the id with UnloginHelper and then forwards it to
 * the optional OnItemClickListener.
 */
package com.meltavex.photo.android.ui.login.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.login.UnloginHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tagged user photos on the login page, two per row.
 * Each entry of the list is itself a list holding a left and a right item.
 */
public class UserLoginTagListAdapter extends BaseAdapter {
    
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Raw list of rows; each row must be a List whose two elements are UserLoginTagItem objects,
     * because getView and bindItems cast them back.
     */
    private List items = new ArrayList();
    /**
     * May stay null; clicks still record the id in UnloginHelper.
     */
    UserLoginTagListAdapter$OnItemClickListener itemClickListener;

    public UserLoginTagListAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setOnItemClickListener(UserLoginTagListAdapter$OnItemClickListener listener) {
        itemClickListener = listener;
    }
    
    /**
     * A single instance serves all four clickable views of every row, so it tells items apart only
     * by the view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer itemId that bindItems sets, so a click finds its item without
            // knowing the row position.
            int id = Integer.valueOf((Integer)v.getTag());
            // The id is recorded before the listener runs and also when no listener is set.
            UnloginHelper.addUserId(id);
            
            if(itemClickListener!=null) {
                itemClickListener.onClick(id);
            }
        }
    };

    /**
     * The rows are copied into the adapter's own list, so later changes to the caller's list show
     * only after another setItems call; an empty list clears the view, and a null list makes
     * addAll throw NullPointerException.
     */
    public final void setItems(List itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts rows, not photos: 5 rows show 10 items.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row must be a List, or this cast throws.
        List list = (List) items.get(position);
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.user_login_tag_list_item, null);
            UserLoginTagListAdapter$ViewHolder holder = new UserLoginTagListAdapter$ViewHolder(this, convertView);
            bindItems(holder, list);
            // The holder is stored on the view so that the else branch can reach it when the list
            // recycles this view.
            convertView.setTag(holder);
        } else {
            UserLoginTagListAdapter$ViewHolder holder = (UserLoginTagListAdapter$ViewHolder) convertView.getTag();
            bindItems(holder, list);
        }
        return convertView;
    }

    private void bindItems(UserLoginTagListAdapter$ViewHolder holder, List list) {
        // Null rows and rows that do not hold exactly two items are not bound, so a recycled view
        // keeps what it showed before.
        if (list == null || list.size() != 2) {
            return;
        }
        UserLoginTagListAdapter$UserLoginTagItem leftItem = (UserLoginTagListAdapter$UserLoginTagItem) list.get(0);
        UserLoginTagListAdapter$UserLoginTagItem rightItem = (UserLoginTagListAdapter$UserLoginTagItem) list.get(1);

        // New options are built on every bind; the head placeholder shows both while loading and
        // on error.
        LoadOptions headOptions = new LoadOptions();
        headOptions.placeholderResId = R.drawable.head_placeholder;
        headOptions.errorResId = R.drawable.head_placeholder;

        LoadOptions photoOptions = new LoadOptions();
        photoOptions.placeholderResId = R.color.photo_placeholder;
        photoOptions.errorResId = R.color.photo_placeholder;
        
        // The stored head URL is turned into its 90x90 head-icon variant before loading.
        String headUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_90_90, leftItem.headUrl);
        holder.avatarView.loadImage(headUrl, headOptions, null);
        holder.nameView.setText(leftItem.userName);
        holder.timeView.setText(DateFormat.formatRelativeTime(
                leftItem.time));

        String leftPhotoUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.LOGIN_TAG_TERMINAL_PAGE_PHOTO_400_400, leftItem.photoUrl);
        holder.leftPhoto.loadImage(leftPhotoUrl, photoOptions, null);
        // Binding the tag overwrites the id a recycled view held before, so a click reports the
        // item shown now.
        holder.leftPhoto.setTag(leftItem.itemId);
        holder.leftPhoto.setOnClickListener(clickListener);
        
        // The container is clickable too and reports the same id as the photo.
        holder.leftContainer.setTag(leftItem.itemId);
        holder.leftContainer.setOnClickListener(clickListener);
        
        // The headUrl variable and both option objects are reused for the right half.
        headUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_90_90, rightItem.headUrl);
        holder.rightAvatarView.loadImage(headUrl, headOptions, null);
        holder.rightNameView.setText(rightItem.userName);
        holder.rightTimeView.setText(DateFormat.formatRelativeTime(
                rightItem.time));
        String rightPhotoUrl = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.LOGIN_TAG_TERMINAL_PAGE_PHOTO_400_400, rightItem.photoUrl);
        holder.rightPhoto.loadImage(rightPhotoUrl, photoOptions, null);
        holder.rightPhoto.setTag(rightItem.itemId);
        holder.rightPhoto.setOnClickListener(clickListener);
        holder.rightContainer.setTag(rightItem.itemId);
        holder.rightContainer.setOnClickListener(clickListener);
    }
}
