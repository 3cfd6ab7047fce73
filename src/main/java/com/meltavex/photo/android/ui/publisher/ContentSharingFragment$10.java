/*
 * Renren login listener that authorizeRenren uses when the app user is logged in but no Renren
 * session exists. A cancel shows a toast and posts ContentSharingFragment$10$2 to untick the box.
 * A success enables Renren sharing at once if the profile already holds a Renren ID. Otherwise it
 * asks the server to bind the new Renren user ID and leaves the flag to
 * ContentSharingFragment$10$1.
 */
package com.meltavex.photo.android.ui.publisher;

import com.garreno.rennsdk.RennClient.LoginListener;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

class ContentSharingFragment$10 implements LoginListener
{
  final ContentSharingFragment fragment;

  ContentSharingFragment$10(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoginCanceled()
  {
    Methods.showShortToast("操作已取消");
    AppInfo.getHandler().post(new ContentSharingFragment$10$2(this));
  }

  @Override
  public void onLoginSuccess()
  {
    if (UserInfo.getInstance().hasRenrenId())
    {
      Methods.showShortToast("人人授权成功");
      this.fragment.renrenAuthorized = true;
    }
    else
    {
      // renrenAuthorized stays unset until the bind reply arrives, so a share tapped before then
      // leaves Renren out of the request.
      ServiceProvider.bindRenren(RenrenThirdManager.getInstance(this.fragment.getActivity()).getUserId(), new ContentSharingFragment$10$1(this));
    }
  }
}
