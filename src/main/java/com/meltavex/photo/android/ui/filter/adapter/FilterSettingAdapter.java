/*
 * Lists filter groups as rows, each with a half-height cover image, a name and a subtitle, and
 * opens a group's detail screen when its cover or name is tapped. replaceItems copies the given
 * groups into the internal list and notifies the list to redraw. getView reuses recycled rows
 * through a FilterGroupViewHolder tag. On every call it then resizes the cover, loads it and
 * rebinds the click listeners for the current position. Each tap starts FilterDetailActivity with
 * the group's id as the "group_id" extra and records the "ZX-2002" event with the group name.
 */
package com.meltavex.photo.android.ui.filter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.filter.data.FilterGroupItem;
import com.meltavex.photo.android.ui.filter.ui.FilterDetailActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterSettingAdapter extends BaseAdapter {

    /**
     * Package-visible list that getView reads, and that the click listeners read at tap time;
     * entries must be FilterGroupItem or the casts throw.
     */
    List items = new ArrayList();

    BaseActivity activity;

    public FilterSettingAdapter(BaseActivity activity) {

        this.activity = activity;

    }

    /**
     * Clears and refills the list under a lock on it, then calls notifyDataSetChanged so the
     * attached list rebuilds its rows.
     */
    public final void replaceItems(List items) {

        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FilterGroupViewHolder holder;

        // Views are looked up only when a new row is inflated; a recycled row carries its holder
        // as its tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.setting_album_item_layout,
                    null);

            holder = new FilterGroupViewHolder();

            holder.coverImage = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.cover_image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.name_text);
            holder.descriptionText = (TextView) convertView
                    .findViewById(R.id.sub_title_text);

            convertView.findViewById(R.id.cover_image_arrow);

            convertView.setTag(holder);

        } else {

            holder = (FilterGroupViewHolder) convertView.getTag();
        }

        // Sizing runs on every call, so each cover is as wide as the short screen side and half as
        // tall: a 1080 px side gives 1080 x 540.
        LayoutParams layoutParams = holder.coverImage.getLayoutParams();

        layoutParams.width = AppInfo.screenShortSide;
        layoutParams.height = AppInfo.screenShortSide / 2;

        holder.coverImage.setLayoutParams(layoutParams);

        LoadOptions options = new LoadOptions();

        options.placeholderResId = R.drawable.common_img_ic_defaultstatus_l;
        options.errorResId = R.drawable.common_img_ic_defaultstatus_l;

        holder.coverImage.loadImage(
                ((FilterGroupItem) this.items.get(position)).coverUrl, 
                options, null);
        holder.nameText.setText(((FilterGroupItem) this.items.get(position)).name);
        holder.descriptionText.setText(((FilterGroupItem) this.items
                .get(position)).subtitle);

        // Listeners are set again on each bind, because a recycled row would otherwise keep the
        // listener, and so the position, of the row it showed before. The item is fetched at tap
        // time, so it reflects the list as it stands then.
        holder.coverImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(FilterSettingAdapter.this.activity,
                        FilterDetailActivity.class);

                i.putExtra("group_id",
                        ((FilterGroupItem) FilterSettingAdapter.this.items
                                .get(position)).id);

                activity.startActivity(i);
                HashMap map = new HashMap();
                map.put("type",
                        ((FilterGroupItem) FilterSettingAdapter.this.items
                                .get(position)).name);
                UmengStatistics.onEventWithMap(activity, "ZX-2002",
                        map);
            }
        });

        // Tapping the name does exactly what tapping the cover does.
        holder.nameText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(FilterSettingAdapter.this.activity,
                        FilterDetailActivity.class);

                i.putExtra("group_id",
                        ((FilterGroupItem) FilterSettingAdapter.this.items
                                .get(position)).id);

                activity.startActivity(i);
                HashMap map = new HashMap();
                map.put("type",
                        ((FilterGroupItem) FilterSettingAdapter.this.items
                                .get(position)).name);
                UmengStatistics.onEventWithMap(activity, "ZX-2002",
                        map);
            }
        });

        return convertView;
    }

}
