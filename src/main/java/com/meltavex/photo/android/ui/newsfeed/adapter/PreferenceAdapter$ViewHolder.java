/*
 * Holds the three child views of one preference row so PreferenceAdapter.getView can skip repeated
 * findViewById calls; the constructor stores nothing.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

public class PreferenceAdapter$ViewHolder
{
  public ImageView checkView;
  public AutoAttachRecyclingImageView iconView;
  public TextView titleView;

  public PreferenceAdapter$ViewHolder(PreferenceAdapter adapter)
  {
  }
}
