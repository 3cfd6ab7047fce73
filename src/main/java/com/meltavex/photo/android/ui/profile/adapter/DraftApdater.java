/*
 * Backs a list of saved drafts, with each row showing a draft's cover image, its title and its
 * save time. The adapter keeps its own list holding the items handed in, so later changes to the
 * caller's list show only after setDrafts refills it and asks the list view to redraw. Rows are
 * recycled through a DraftViewHolder kept as the row view's tag.
 */
package com.meltavex.photo.android.ui.profile.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.JournalModel;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class DraftApdater extends BaseAdapter {

    private Context mContext;
    /**
     * Raw list; getView casts every element to JournalModel, so it must hold only those.
     */
    private List     drafts;
    private LayoutInflater    inflater;

    public DraftApdater(Context context, List list) {
        this.mContext = context;
        if (drafts == null) {
            drafts = new ArrayList();
            drafts.addAll(list);
        } else {
            drafts.clear();
            drafts.addAll(list);
        }
    }

    /**
     * Replaces all drafts with newData and redraws; a null newData makes addAll throw
     * NullPointerException.
     */
    public final void setDrafts(List newData) {
        if (drafts == null) {
            drafts = new ArrayList();
            drafts.addAll(newData);
        } else {
            drafts.clear();
            drafts.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change after setDrafts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DraftViewHolder holder;
        // A new row is inflated and its child views looked up only when no recycled view is
        // offered; otherwise the cached holder is reused.
        if (convertView == null) {
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new DraftViewHolder();
            convertView = inflater.inflate(R.layout.newpersonhomepage_draft_item, null);
            holder.coverImage = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.draft_coverImage);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.draft_title);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.draft_time);
            convertView.setTag(holder);
        } else {
            holder = (DraftViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns a null title into the text "null" instead of failing.
        holder.titleView.setText(""
                + ((JournalModel) drafts.get(position)).title);
        String time = DateFormat
                .formatDateMinute(((JournalModel) drafts.get(position)).saveTime);
        // The create_at resource serves as a format pattern with the formatted save time as its
        // only argument.
        holder.timeView.setText(String.format(mContext.getResources()
                .getString(R.string.create_at), time));
        LoadOptions option = new LoadOptions();
        option.placeholderResId = R.drawable.draft_cover_placeholder;

        String url = Uri
                .parse("file://" + ((JournalModel) drafts.get(position)).coverPath)
                .toString();
        holder.coverImage.loadImage(url, option, null);
        // Every row is forced to full width and 160 dp high, whatever the
        // inflated layout says.
        AbsListView.LayoutParams parms = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                Methods.dpToPixels(160));
        convertView.setLayoutParams(parms);
        return convertView;
    }

}
