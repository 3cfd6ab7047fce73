/*
 * WeChat checkbox listener. Ticking starts authorizeWeixin, and unticking clears weixinAuthorized
 * at once.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.CompoundButton;

class ContentSharingFragment$6 implements CompoundButton.OnCheckedChangeListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$6(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
      this.fragment.authorizeWeixin();
    else
      this.fragment.weixinAuthorized = false;
  }
}
