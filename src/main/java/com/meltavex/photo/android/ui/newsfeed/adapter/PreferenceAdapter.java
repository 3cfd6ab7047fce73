/*
 * Shows a list of PreferenceItem rows, each with a title, an icon and a checked or unchecked box.
 * getView inflates a row only when no recycled view is offered and caches its children in a
 * PreferenceAdapter$ViewHolder stored as the view's tag. Rebinding a recycled row then only resets
 * the text, icon and check image.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.setting.modle.PreferenceItem;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.util.ArrayList;
import java.util.List;

public class PreferenceAdapter extends BaseAdapter
{
  private Context mContext;
  private LayoutInflater mInflater;
  private List<PreferenceItem> items;

  public PreferenceAdapter(Context context, List<PreferenceItem> list)
  {
    this.mContext = context;
    // The caller's list is copied, and a null list gives an empty adapter.
    this.items = new ArrayList();
    if (list != null)
      this.items.addAll(list);
    this.mInflater = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  public final PreferenceItem getPreferenceAt(int position)
  {
    PreferenceItem item = null;
    // A position at or past the end returns null.
    if (position < this.items.size())
      item = this.items.get(position);
    return item;
  }

  public final void setItems(List<PreferenceItem> list)
  {
    if (this.items == null)
      this.items = new ArrayList();
    this.items.clear();
    this.items.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  @Override
  public Object getItem(int position)
  {
    return getPreferenceAt(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // Unlike getPreferenceAt, this indexes the list directly, so a position past the end throws.
    PreferenceItem item = this.items.get(position);
    PreferenceAdapter$ViewHolder holder;
    if (convertView == null)
    {
      holder = new PreferenceAdapter$ViewHolder(this);
      convertView = this.mInflater.inflate(R.layout.preference_item_list, null);
      holder.titleView = ((TextView)convertView.findViewById(R.id.preference_item_title));
      holder.iconView = ((AutoAttachRecyclingImageView)convertView.findViewById(R.id.preference_item_icon));
      holder.checkView = ((ImageView)convertView.findViewById(R.id.preference_item_check));
      convertView.setTag(holder);
    }
    else
    {
      // A recycled row carries the holder that was set when it was inflated above.
      holder = (PreferenceAdapter$ViewHolder)convertView.getTag();
    }
    holder.titleView.setText(item.name);
    // The icon is loaded from item.title, while item.name fills the text.
    holder.iconView.setImageUri(item.title);
    // Both branches set an image, so a recycled row never keeps the previous row's check state.
    if (item.checked)
      holder.checkView.setImageResource(R.drawable.preference_checkbox_selected);
    else
      holder.checkView.setImageResource(R.drawable.preference_checkbox_unselected);
    return convertView;
  }
}
