/*
 * Feeds a list view with friend rows, each showing a round avatar loaded from the friend's head
 * URL and the friend's name. setItems copies a caller's list into the adapter's own list, capped
 * at 100 entries, then calls notifyDataSetChanged so the view asks for getCount and getView again.
 * getView reuses recycled rows through the ViewHolder stored in each row's tag.
 */
package com.meltavex.photo.android.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicAtAdapter extends BaseAdapter {
    /**
     * Non-null from construction on; every element must be a FriendItem, since getView casts to
     * it.
     */
    private ArrayList mItems;
    private Context mContext;
    private LayoutInflater mInflater;

    public DynamicAtAdapter(Context context) {
		mItems = new ArrayList();
        mContext = context;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public Object getItem(int position) {
        return mItems == null ? 0 : (Serializable)mItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout parameters on the row's root element in the
            // XML are not applied.
            convertView = mInflater.inflate(R.layout.forward_users_list_item, null);
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        FriendItem item = (FriendItem) mItems.get(position);
        final String headUrl = item.headUrl;
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.placeholderResId = R.drawable.bg_user_headimage;
        loadOptions.errorResId = R.drawable.bg_user_headimage;
        // A null URL is passed on as an empty string, and the placeholder and error drawables set
        // above are the same default head image.
        if (headUrl != null) {
            holder.avatar.loadImage(headUrl, loadOptions, null);
        } else {
            holder.avatar.loadImage("", loadOptions, null);
        }
        final String name = item.name;
        holder.nameView.setText(name);
        return convertView;
    }

    /**
     * A null argument is ignored and the current rows stay. Only references are copied, so later
     * edits to the caller's list do not reach the adapter until the next call.
     */
    public final void setItems(ArrayList items) {
        if (items != null) {
            mItems.clear();
            // keep at most the first 100 entries
            int sizes=items.size();
            // For example, 150 entries give rows 0 to 99; exactly 100 take the addAll branch with
            // the same result.
            if(sizes>100){
            	for(int i=0;i<100;i++){
            		mItems.add(items.get(i));
            	}
            }else{
            mItems.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    public interface OnAtItemSelectedListener {
    }

    class ViewHolder {
        TextView nameView;
        RoundedImageView avatar;
    }
}
