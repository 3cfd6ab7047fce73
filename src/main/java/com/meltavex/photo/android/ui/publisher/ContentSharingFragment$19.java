/*
 * Renren login callback that authorizeRenren uses when the user is not logged in to the app.
 * Success enables Renren sharing, ticks the box, shows a toast and posts
 * ContentSharingFragment$14. Failure and cancel clear the flag, untick the box and show the
 * matching toast.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$19 implements IThirdLoginCallback
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$19(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLoginSuccess(String result)
  {
    this.fragment.renrenAuthorized = true;
    this.fragment.renrenCheckBox.setChecked(true);
    Methods.showShortToast("人人授权成功");
    AppInfo.getHandler().post(new ContentSharingFragment$14(this.fragment));
  }

  @Override
  public final void onLoginFailed()
  {
    this.fragment.renrenAuthorized = false;
    this.fragment.renrenCheckBox.setChecked(false);
    Methods.showShortToast("操作未成功");
  }

  @Override
  public final void onLoginCancel()
  {
    this.fragment.renrenAuthorized = false;
    this.fragment.renrenCheckBox.setChecked(false);
    Methods.showShortToast("操作已取消");
  }
}
