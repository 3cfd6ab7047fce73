/*
 * Runnable that unticks the Renren checkbox. ContentSharingFragment$8 posts it after a cancelled
 * Renren login.
 */
package com.meltavex.photo.android.ui.publisher;

class ContentSharingFragment$8$1
  implements Runnable
{
  private ContentSharingFragment$8 owner;

  ContentSharingFragment$8$1(ContentSharingFragment$8 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.renrenCheckBox.setChecked(false);
  }
}
