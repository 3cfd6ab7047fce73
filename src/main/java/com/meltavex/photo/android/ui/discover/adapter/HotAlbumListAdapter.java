/*
 * Feeds a list view with album entries, one ThemeItem per row, copied into a list the adapter
 * owns, which replaceItems swaps and addItems extends, each followed by notifyDataSetChanged.
 * getView inflates a row once and caches its views in a holder stored as the view's tag. On every
 * call it loads the cover through NewsfeedImageHelper and fills the title, user name and count
 * text. The list stays null until non-empty data arrives, so until then getCount returns 0 and
 * getThemeItem returns null.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.ThemeItem;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class HotAlbumListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List themeItems;

    public HotAlbumListAdapter(Context context, List themeItems) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Null or empty input leaves themeItems null; otherwise the entries are copied, so later
        // changes to the caller's list do not reach the adapter.
        if (themeItems != null && themeItems.size() > 0) {
            if (this.themeItems == null) {
                this.themeItems = new ArrayList();
            }
            this.themeItems.addAll(themeItems);
        }
    }

    public final ThemeItem getThemeItem(int position) {
        // Only the upper bound is checked, so callers must pass a non-negative position; a
        // negative one reaches List.get and throws IndexOutOfBoundsException.
        if (themeItems != null && position < themeItems.size()) {
            return (ThemeItem) themeItems.get(position);
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null list: addAll(null) throws NullPointerException, and by then the old
     * items are already cleared.
     */
    public final void replaceItems(List themeItems) {
        if (this.themeItems == null) {
            this.themeItems = new ArrayList();
        }
        this.themeItems.clear();
        this.themeItems.addAll(themeItems);
        notifyDataSetChanged();
    }

    public int getCount() {
        return themeItems != null ? themeItems.size() : 0;
    }

    public Object getItem(int position) {
        return getThemeItem(position);
    }

    public long getItemId(int position) {
        // Row ids are positions, so they do not stay with an item across replaceItems or addItems.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        HotAlbumListAdapter$ViewHolder holder = null;

        // A row is built only when the list offers no recycled view; the holder stored as the tag
        // spares findViewById on later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.discover_album_item_view, null);
            holder = new HotAlbumListAdapter$ViewHolder(this, (byte) 0);
            holder.coverView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.cover);
            // The view with id R.id.title shows the user name and R.id.subject shows the album
            // title, so the id names differ from what they display.
            holder.userNameView = (TextView) convertView.findViewById(R.id.title);
            holder.titleView = (TextView) convertView.findViewById(R.id.subject);
            holder.countView = (TextView) convertView.findViewById(R.id.photo_count);
            convertView.setTag(holder);
        } else {
            holder = (HotAlbumListAdapter$ViewHolder) convertView.getTag();
        }
        // Positions passed by the list stay below getCount, so getThemeItem returns an item here.
        ThemeItem themeItem = getThemeItem(position);

        // load options
        LoadOptions options = new LoadOptions();
        // The same default icon shows while the cover loads and if loading fails.
        options.placeholderResId = R.drawable.common_default_icon;
        options.errorResId = R.drawable.common_default_icon;

        // 使用Newsfeed的图片类型
        String path = null;
        // Converts the raw cover URL into the URL for the
        // NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_480 photo type before loading it.
        path = NewsfeedImageHelper.getInstance().getImageUrlForType(
                NewsfeedImageHelper$PhotoType.NEWSFEED_SINGLE_PHOTO_LIMIT_MAX_WIDTH_480, themeItem.coverUrl);

        holder.coverView.loadImage(path, options, null);
        holder.titleView.setText(themeItem.title);
        holder.userNameView.setText(themeItem.userName);
        // Shows themeType turned into text, not a photo count; for themeType 3 the view reads "3".
        holder.countView.setText(themeItem.themeType + "");
        return convertView;
    }

    /**
     * Unlike replaceItems, this keeps existing entries; null input throws NullPointerException
     * from addAll.
     */
    public final void addItems(List themeItems) {
        if (this.themeItems == null) {
            this.themeItems = new ArrayList();
        }
        this.themeItems.addAll(themeItems);
        notifyDataSetChanged();
    }

}
