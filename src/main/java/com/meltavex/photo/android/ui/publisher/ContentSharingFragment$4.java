/*
 * Renren checkbox listener. Ticking starts authorizeRenren, whose callbacks set renrenAuthorized
 * on success; unticking clears the flag at once. When a callback unticks the box after a failure,
 * this listener runs again and clears the flag once more.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.CompoundButton;

class ContentSharingFragment$4 implements CompoundButton.OnCheckedChangeListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$4(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
      this.fragment.authorizeRenren();
    else
      this.fragment.renrenAuthorized = false;
  }
}
