/*
 * Runnable that acts only for a super group member: it shows the recommend-to-group row, ticks its
 * checkbox and sets syncChecked. For anyone else it changes nothing.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

import com.meltavex.photo.android.utils.UserInfo;

class ContentSharingFragment$14
  implements Runnable
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$14(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (UserInfo.getInstance().isSuperGroupMember())
    {
      this.fragment.syncContainer.setVisibility(View.VISIBLE);
      this.fragment.syncCheckBox.setChecked(true);
      // Set directly as well, because ContentSharingFragment$23 runs only when the box actually
      // changes state, so a box that was already ticked would not update the flag.
      this.fragment.syncChecked = true;
    }
  }
}
