/*
 * Runnable that ContentSharingFragment$17 posts when a Weibo authorization fails. It clears
 * weiboAuthorized, unticks the Weibo box and shows an operation-failed toast.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$17$3
  implements Runnable
{
  private ContentSharingFragment$17 owner;

  ContentSharingFragment$17$3(ContentSharingFragment$17 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.weiboAuthorized = false;
    this.owner.fragment.weiboCheckBox.setChecked(false);
    Methods.showShortToast("操作未成功");
  }
}
