/*
 * Feeds the location picker list. It keeps its own copy of the rows passed to setItems and binds
 * each row's text, colour and check mark. When an unselected row is clicked, it writes the choice
 * into the owning fragment and asks the fragment to return it. The fragment also supplies the
 * inflation context and the colour resources.
 */
package com.meltavex.photo.android.ui.publisher;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import com.meltavex.photo.android.R;

class AddLocationFragment$locationAdapter extends BaseAdapter
{
    final AddLocationFragment fragment;
    /**
     * Raw list of LocationItem rows; getView casts each element back, so only that type may be put
     * in.
     */
    private ArrayList items = new ArrayList();

    public AddLocationFragment$locationAdapter(AddLocationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setItems replaces the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddLocationFragment$ViewHolder holder;
        // A fresh view is inflated and its holder stored as the tag; recycled views reuse that
        // holder instead of looking the views up again.
        if (convertView == null) {
            holder = new AddLocationFragment$ViewHolder();
            convertView = View.inflate(this.fragment.activity, R.layout.add_location_item, null);
            holder.nameView = ((TextView)convertView.findViewById(R.id.location_tv));
            holder.checkView = ((ImageView)convertView.findViewById(R.id.location_iv));
            convertView.setTag(holder);
        } else {
            holder = (AddLocationFragment$ViewHolder)convertView.getTag();
        }

        final AddLocationFragment$LocationItem item = (AddLocationFragment$LocationItem)this.items.get(position);
        // Photo rows get a grey suffix. For example, a 3-char name plus the 6-char tip gives 9
        // chars: the name span is 0..3 and the tip span is 3..9.
        if (item.fromPhoto) {
            String photoLocationTips = "(拍照地点)";
            SpannableStringBuilder style = new SpannableStringBuilder(item.name + photoLocationTips);
            style.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#505050")), 
                    0, style.length() - photoLocationTips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            style.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#a0a0a0")), 
                    style.length() - photoLocationTips.length(), style.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            holder.nameView.setText(style);
        } else {
            holder.nameView.setText(item.name);
        }

        // Selected rows get the highlight colour and a visible check; others hide the check with
        // GONE so it takes no space. For photo rows the two foreground spans cover the whole text,
        // so they override this base colour.
        if (item.selected) {
            holder.nameView.setTextColor(this.fragment.getResources().getColor(R.color.add_location_name_selected));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(this.fragment.getResources().getColor(R.color.add_location_name_normal));
            holder.checkView.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled view always acts on the item now
        // at its position. A click on an already selected row does nothing; otherwise the name and
        // photo flag become the fragment's result and goBack finishes the activity.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (!item.selected) {
                    fragment.resultLocation = item.name;
                    fragment.isExif = item.fromPhoto;
                    item.selected = true;
                    fragment.goBack();
                }
            }
        });
        return convertView;
    }

    public final void setItems(ArrayList list) {
        // Clearing before copying means repeated calls with the same growing list never double the
        // rows; later changes to the caller's list show only after another setItems.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
