/*
 * Runnable that unticks the fragment's Weibo checkbox. ContentSharingFragment$1 posts it to the
 * app handler after a Weibo login is cancelled.
 */
package com.meltavex.photo.android.ui.publisher;

class ContentSharingFragment$1$1
  implements Runnable
{
  private ContentSharingFragment$1 owner;

  ContentSharingFragment$1$1(ContentSharingFragment$1 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.weiboCheckBox.setChecked(false);
  }
}
