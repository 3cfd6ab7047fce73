/*
 * Renren login listener used when the Renren session's user ID differs from the Renren ID bound on
 * the profile. Success enables sharing with a toast and makes no server call. Cancel shows a toast
 * and posts ContentSharingFragment$8$1 to untick the box.
 */
package com.meltavex.photo.android.ui.publisher;

import com.garreno.rennsdk.RennClient.LoginListener;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$8 implements LoginListener
{
  final ContentSharingFragment fragment;

  ContentSharingFragment$8(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoginCanceled()
  {
    Methods.showShortToast("操作已取消");
    AppInfo.getHandler().post(new ContentSharingFragment$8$1(this));
  }

  @Override
  public void onLoginSuccess()
  {
    Methods.showShortToast("人人授权成功");
    this.fragment.renrenAuthorized = true;
  }
}
