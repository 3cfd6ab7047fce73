/*
 * QQ login listener that the QQ checkbox listener uses for a logged-in app user whose profile
 * holds no QQ ID. Cancel and error each show a toast, clear qqAuthorized and untick the box
 * directly, without posting to a handler. Completion ignores its result object and sends the
 * openid and access token held by the QQ client to the server; ContentSharingFragment$15$1 handles
 * the reply.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ContentSharingFragment$15 implements IUiListener
{
  final ContentSharingFragment fragment;

  ContentSharingFragment$15(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCancel()
  {
    Methods.showShortToast("操作已取消");
    this.fragment.qqAuthorized = false;
    this.fragment.qqCheckBox.setChecked(false);
  }

  @Override
  public void onComplete(Object result)
  {
    // qqAuthorized is not set until the bind reply arrives.
    ServiceProvider.bindQq(TencentThirdManager.getInstance(this.fragment.getActivity()).getTencent().getOpenId(), TencentThirdManager.getInstance(this.fragment.getActivity()).getTencent().getAccessToken(), new ContentSharingFragment$15$1(this));
  }

  @Override
  public void onError(UiError e)
  {
    Methods.showShortToast("操作未成功");
    this.fragment.qqAuthorized = false;
    this.fragment.qqCheckBox.setChecked(false);
  }
}
