/*
 * Row view holder for UnLoginFeedListAdapter. It finds the row's HomeLoginRegisterPhotowallItem
 * once, when the row view is inflated. bind then passes the adapter, the full data list and the
 * row's own items to that view.
 */
package com.meltavex.photo.android.ui.login;

import android.view.View;

import java.util.List;
import com.meltavex.photo.android.R;

class UnLoginFeedListAdapter$ViewHolder
{
  private UnLoginFeedListAdapter adapter;
  private HomeLoginRegisterPhotowallItem photoWall;

  public UnLoginFeedListAdapter$ViewHolder(UnLoginFeedListAdapter adapter, View view)
  {
    this.adapter = adapter;
    this.photoWall = ((HomeLoginRegisterPhotowallItem)view.findViewById(R.id.ulgoin_feedlist_item_view));
  }

  public final void bind(List dataList, List rowItems)
  {
    this.photoWall.bind(this.adapter, dataList, rowItems);
  }
}
