/*
 * Runnable that ContentSharingFragment$11 posts after a cancelled Weibo authorization. It unticks
 * the Weibo box, clears weiboAuthorized and shows an operation-cancelled toast.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$11$2
  implements Runnable
{
  private ContentSharingFragment$11 owner;

  ContentSharingFragment$11$2(ContentSharingFragment$11 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    this.owner.fragment.weiboCheckBox.setChecked(false);
    this.owner.fragment.weiboAuthorized = false;
    Methods.showShortToast("操作已取消");
  }
}
