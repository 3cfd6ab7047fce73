/*
 * Back button click handler that finishes the hosting activity. onBackPressed also routes the back
 * key here by calling performClick on the back button.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class ContentSharingFragment$3 implements View.OnClickListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$3(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.activity.finish();
  }
}
