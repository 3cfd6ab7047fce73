package com.meltavex.photo.android.ui.login;

import android.view.View;

import java.util.List;

/**
 * Keeps a row's photo wall view so recycled rows skip the lookup.
 */
class UnLoginFeedListAdapter$ViewHolder
{
  private UnLoginFeedListAdapter adapter;
  private HomeLoginRegisterPhotowallItem photoWall;

  public UnLoginFeedListAdapter$ViewHolder(UnLoginFeedListAdapter adapter, View view)
  {
    this.adapter = adapter;
    this.photoWall = ((HomeLoginRegisterPhotowallItem)view.findViewById(2131296997));
  }

  /**
   * Passes the whole data list and this row's items to the photo wall.
   */
  public final void bind(List dataList, List rowItems)
  {
    this.photoWall.bind(this.adapter, dataList, rowItems);
  }
}
