/*
 * Runnable that unticks the Renren checkbox. ContentSharingFragment$9 posts it after a cancelled
 * Renren login.
 */
package com.meltavex.photo.android.ui.publisher;

class ContentSharingFragment$9$2
  implements Runnable
{
  private ContentSharingFragment$9 owner;

  ContentSharingFragment$9$2(ContentSharingFragment$9 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.renrenCheckBox.setChecked(false);
  }
}
