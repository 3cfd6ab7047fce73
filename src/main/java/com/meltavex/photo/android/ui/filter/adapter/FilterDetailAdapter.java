/*
 * Supplies list rows that cannot be clicked, each pairing two equal square images with a filter
 * name. replaceItems copies the caller's entries into an internal list, which getCount, getItem
 * and getView then read. It does not notify the list itself, so the caller must call
 * notifyDataSetChanged afterwards. getView inflates a row only when no recycled view is offered,
 * keeps the looked-up views in a DetailViewHolder stored as the view's tag, sizes the images and
 * loads both URLs.
 */
package com.meltavex.photo.android.ui.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.filter.data.FilterItem;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterDetailAdapter extends BaseAdapter {

    /**
     * Internal copy of the entries; replaceItems clears and refills it, so later changes to the
     * caller's list do not show here.
     */
    private List items = new ArrayList();

    /**
     * Used to get the layout inflater when getView builds a new row.
     */
    private BaseActivity activity;

    public FilterDetailAdapter(BaseActivity activity) {

        this.activity = activity;

    }

    /**
     * Looks up the row's three views into the holder and gives both images the same width and
     * height, which makes them square. The size is the short screen side minus the 20 dp and 1 dp
     * conversions, halved with integer division. With a 1080 px side and conversions of 60 and 3,
     * each image is (1080 - 60 - 3) / 2 = 508 px.
     */
    private static void bindHolder(View view, DetailViewHolder holder) {

        holder.primaryImage = (AutoAttachRecyclingImageView) view
                .findViewById(R.id.image_view_left);
        holder.secondaryImage = (AutoAttachRecyclingImageView) view
                .findViewById(R.id.image_view_right);
        holder.nameText = (TextView) view.findViewById(R.id.filter_name_text);

        LayoutParams leftLayoutParams = holder.primaryImage.getLayoutParams();
        LayoutParams rightLayoutParams = holder.secondaryImage
                .getLayoutParams();

        // Two square images share the screen width, minus margins
        int dpToPixels = (AppInfo.screenShortSide - Methods.dpToPixels(20) - Methods
                .dpToPixels(1)) / 2;

        leftLayoutParams.width = dpToPixels;
        leftLayoutParams.height = dpToPixels;

        rightLayoutParams.width = dpToPixels;
        rightLayoutParams.height = dpToPixels;

    }

    /**
     * Locks on the internal list while clearing and refilling it. A null argument makes addAll
     * throw after the list has already been cleared.
     */
    public final void replaceItems(List items) {

        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(items);
        }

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

        // The position serves as the id, so ids follow the current order and change when
        // replaceItems reorders entries.
        return position;
    }

    /**
     * Each entry must be a FilterItem. The left image shows beforeImageUrl and the right image shows
     * afterImageUrl.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DetailViewHolder holder;

        // A null convertView means no row is being recycled; a recycled row already carries its
        // holder as its tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.detail_item_layout,
                    null);

            holder = new DetailViewHolder();

            bindHolder(convertView, holder);

            convertView.setTag(holder);

        } else {

            holder = (DetailViewHolder) convertView.getTag();
        }

        bindHolder(convertView, holder);

        // Both images use the same default drawable, as placeholder while loading and as fallback
        // when loading fails.
        LoadOptions leftOptions = new LoadOptions();

        leftOptions.placeholderResId = R.drawable.common_img_ic_defaultstatus_l;
        leftOptions.errorResId = R.drawable.common_img_ic_defaultstatus_l;

        LoadOptions rightOptions = new LoadOptions();

        rightOptions.placeholderResId = R.drawable.common_img_ic_defaultstatus_l;
        rightOptions.errorResId = R.drawable.common_img_ic_defaultstatus_l;

        holder.secondaryImage.loadImage(
                ((FilterItem) this.items.get(position)).afterImageUrl, rightOptions,
                null);
        holder.primaryImage.loadImage(
                ((FilterItem) this.items.get(position)).beforeImageUrl,
                leftOptions, null);

        holder.nameText.setText(((FilterItem) this.items.get(position)).name);

        return convertView;
    }

    /**
     * Returning false for every position makes the rows non-selectable and makes them ignore item
     * clicks.
     */
    @Override
    public boolean isEnabled(int position) {

        return false;
    }

}
