/*
 * Runnable that ContentSharingFragment$11 posts after a failed Weibo authorization. It unticks the
 * Weibo box, clears weiboAuthorized and shows an operation-failed toast.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$11$1
  implements Runnable
{
  private ContentSharingFragment$11 owner;

  ContentSharingFragment$11$1(ContentSharingFragment$11 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.weiboCheckBox.setChecked(false);
    this.owner.fragment.weiboAuthorized = false;
    Methods.showShortToast("操作未成功");
  }
}
