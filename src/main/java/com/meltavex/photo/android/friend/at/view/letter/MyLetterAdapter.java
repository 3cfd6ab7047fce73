package com.meltavex.photo.android.friend.at.view.letter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.friends.FriendItem;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.util.List;

/** Rows of the @-friend letter list: section header, avatar and name of each FriendItem. */
public class MyLetterAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List friends;

    public MyLetterAdapter(Activity activity, List friends) {
        inflater = LayoutInflater.from(activity);
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.letter_list_item, parent, false);
        FriendItem item = (FriendItem) friends.get(position);
        ((TextView) row.findViewById(R.id.at_user_name)).setText(item.name);
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.at_user_default_head_img;
        options.errorResId = R.drawable.at_user_default_head_img;
        ((RoundedImageView) row.findViewById(R.id.at_user_avatar)).loadImage(item.headUrl, options, null);
        return row;
    }
}
