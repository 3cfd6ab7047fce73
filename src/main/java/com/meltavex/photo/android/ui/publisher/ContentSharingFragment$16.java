/*
 * QQ login callback used when the user is not logged in to the app. Success enables QQ sharing,
 * ticks the box, shows a toast and posts ContentSharingFragment$14, which may show the
 * recommend-to-group row. Failure and cancel clear the flag, untick the box and show the matching
 * toast.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$16 implements IThirdLoginCallback
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$16(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLoginSuccess(String result)
  {
    this.fragment.qqAuthorized = true;
    this.fragment.qqCheckBox.setChecked(true);
    Methods.showShortToast("QQ空间授权成功");
    AppInfo.getHandler().post(new ContentSharingFragment$14(this.fragment));
  }

  @Override
  public final void onLoginFailed()
  {
    this.fragment.qqAuthorized = false;
    this.fragment.qqCheckBox.setChecked(false);
    Methods.showShortToast("操作未成功");
  }

  @Override
  public final void onLoginCancel()
  {
    this.fragment.qqAuthorized = false;
    this.fragment.qqCheckBox.setChecked(false);
    Methods.showShortToast("操作已取消");
  }
}
