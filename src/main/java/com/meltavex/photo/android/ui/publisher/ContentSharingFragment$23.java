/*
 * Mirrors the recommend-to-group checkbox into syncChecked, which the share job copies into
 * mShouldRecommendToGroup.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.CompoundButton;

class ContentSharingFragment$23 implements CompoundButton.OnCheckedChangeListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$23(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.fragment.syncChecked = isChecked;
  }
}
