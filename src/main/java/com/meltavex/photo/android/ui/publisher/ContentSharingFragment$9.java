/*
 * Renren login listener used when the app user is logged in and a Renren session exists but the
 * profile holds no Renren ID. Cancel shows a toast and posts ContentSharingFragment$9$2. Success
 * asks the server to bind the session's user ID, and ContentSharingFragment$9$1 sets the flag when
 * the reply arrives.
 */
package com.meltavex.photo.android.ui.publisher;

import com.garreno.rennsdk.RennClient.LoginListener;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$9 implements LoginListener
{
  final ContentSharingFragment fragment;

  ContentSharingFragment$9(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoginCanceled()
  {
    Methods.showShortToast("操作已取消");
    AppInfo.getHandler().post(new ContentSharingFragment$9$2(this));
  }

  @Override
  public void onLoginSuccess()
  {
    ServiceProvider.bindRenren(RenrenThirdManager.getInstance(this.fragment.getActivity()).getUserId(), new ContentSharingFragment$9$1(this));
  }
}
