/*
 * Weibo login callback that the Weibo checkbox listener uses when the user is not logged in to the
 * app. Success enables Weibo sharing, ticks the box, shows a toast and posts
 * ContentSharingFragment$14. Failure and cancel clear the flag, untick the box and show the
 * matching toast.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

class ContentSharingFragment$18 implements IThirdLoginCallback
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$18(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onLoginSuccess(String result)
  {
    this.fragment.weiboAuthorized = true;
    this.fragment.weiboCheckBox.setChecked(true);
    Methods.showShortToast("新浪微博授权成功");
    AppInfo.getHandler().post(new ContentSharingFragment$14(this.fragment));
  }

  @Override
  public final void onLoginFailed()
  {
    this.fragment.weiboAuthorized = false;
    this.fragment.weiboCheckBox.setChecked(false);
    Methods.showShortToast("操作未成功");
  }

  @Override
  public final void onLoginCancel()
  {
    this.fragment.weiboAuthorized = false;
    this.fragment.weiboCheckBox.setChecked(false);
    Methods.showShortToast("操作已取消");
  }
}
