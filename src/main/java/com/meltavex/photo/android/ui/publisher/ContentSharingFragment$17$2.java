/*
 * Runnable that ContentSharingFragment$17 posts when a Weibo authorization is cancelled. It clears
 * weiboAuthorized, unticks the Weibo box and shows an operation-cancelled toast.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$17$2
  implements Runnable
{
  private ContentSharingFragment$17 owner;

  ContentSharingFragment$17$2(ContentSharingFragment$17 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.weiboAuthorized = false;
    this.owner.fragment.weiboCheckBox.setChecked(false);
    Methods.showShortToast("操作已取消");
  }
}
