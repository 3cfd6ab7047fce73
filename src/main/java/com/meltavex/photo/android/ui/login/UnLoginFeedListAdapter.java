/*
 * List adapter that shows feed items two per row. dataList holds every item, and rowList holds the
 * rows, each a list of up to two items. replaceData and removeData rebuild rowList from all of
 * dataList, while appendData pairs only the new items and adds their rows at the end. getView
 * reuses row views through a ViewHolder stored as the view tag, and binds each row with the full
 * list and its own items.
 */
package com.meltavex.photo.android.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;

import java.util.ArrayList;
import java.util.List;

public class UnLoginFeedListAdapter extends BaseAdapter
{
  private List dataList;
  private List rowList;
  private Context mContext;
  private LayoutInflater mInflater;

  /**
   * The list argument is not stored; data arrives through replaceData or appendData.
   */
  public UnLoginFeedListAdapter(Context context, List list)
  {
    this.mContext = context;
    this.mInflater = ((LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.dataList = new ArrayList();
    this.rowList = new ArrayList();
  }

  // each row shows two items; an odd trailing item is left out
  private void groupIntoRows(List list)
  {
    if (this.rowList == null)
      this.rowList = new ArrayList();
    // Only whole pairs become rows, so 5 new items give 5 / 2 = 2 rows holding items 0 to 3.
    int i = list.size() / 2;
    int j = 0;
    for (int k = 0; k < i; k++)
    {
      ArrayList row = new ArrayList();
      // The j < size check bounds the inner loop, and with whole pairs each row gets two items.
      for (int l = 0; (l < 2) && (j < list.size()); l++)
      {
        row.add(list.get(j));
        j++;
      }
      this.rowList.add(row);
    }
  }

  private void regroupAllRows()
  {
    if (this.rowList == null)
      this.rowList = new ArrayList();
    // Same pairing over all of dataList; the callers clear rowList first so rows are not added
    // twice.
    int i = this.dataList.size() / 2;
    int j = 0;
    for (int k = 0; k < i; k++)
    {
      ArrayList row = new ArrayList();
      for (int l = 0; (l < 2) && (j < this.dataList.size()); l++)
      {
        row.add(this.dataList.get(j));
        j++;
      }
      this.rowList.add(row);
    }
  }

  public final void replaceData(List list)
  {
    if (this.dataList == null)
      this.dataList = new ArrayList();
    if (this.rowList == null)
      this.rowList = new ArrayList();
    // Both lists are cleared before the copy, so the new list replaces everything.
    this.dataList.clear();
    this.rowList.clear();
    this.dataList.addAll(list);
    regroupAllRows();
    notifyDataSetChanged();
  }

  public final void appendData(List list)
  {
    if (this.dataList == null)
      this.dataList = new ArrayList();
    if (this.rowList == null)
      this.rowList = new ArrayList();
    this.dataList.addAll(list);
    // Pairs only the new list, so an item left unpaired by earlier data stays without a row.
    groupIntoRows(list);
    notifyDataSetChanged();
  }

  /**
   * Counts rows, not items.
   */
  public int getCount()
  {
    if (this.rowList != null)
      return this.rowList.size();
    return 0;
  }

  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    UnLoginFeedListAdapter$ViewHolder holder;
    // A new row view gets a holder stored as its tag; a recycled view reuses the holder from its
    // tag.
    if (convertView == null)
    {
      convertView = this.mInflater.inflate(R.layout.home_login_item, null);
      holder = new UnLoginFeedListAdapter$ViewHolder(this, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (UnLoginFeedListAdapter$ViewHolder)convertView.getTag();
    }
    // Binds only when the row exists and its first item is non-null.
    if ((this.dataList != null) && (this.rowList.get(position) != null) && (this.rowList != null) && (((List)this.rowList.get(position)).get(0) != null))
    {
      holder.bind(this.dataList, (List)this.rowList.get(position));
      new StringBuilder().append(this.dataList.size()).append("  hehe  ").append(this.rowList.size()).append("  ee ").append(((List)this.rowList.get(position)).size());
    }
    return convertView;
  }

  public final void removeData(List list)
  {
    if (this.dataList != null)
    {
      this.dataList.removeAll(list);
      if (this.rowList != null)
        this.rowList.clear();
      regroupAllRows();
      notifyDataSetChanged();
    }
  }
}
