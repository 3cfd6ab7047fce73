/*
 * Runnable that unticks the Renren checkbox. ContentSharingFragment$10 posts it to the app handler
 * when the Renren login is cancelled.
 */
package com.meltavex.photo.android.ui.publisher;

class ContentSharingFragment$10$2
  implements Runnable
{
  private ContentSharingFragment$10 owner;

  ContentSharingFragment$10$2(ContentSharingFragment$10 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.renrenCheckBox.setChecked(false);
  }
}
