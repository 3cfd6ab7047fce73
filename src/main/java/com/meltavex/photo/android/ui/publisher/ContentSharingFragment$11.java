/*
 * Weibo authorization listener that the Weibo checkbox listener uses when a valid session's uid
 * differs from the Sina ID bound on the profile. Failure and cancel are handed to the app handler
 * as ContentSharingFragment$11$1 and $11$2. Completion ignores the returned bundle, then ticks the
 * box and sets weiboAuthorized. Before that, it revokes the manager's access token whenever the
 * bound Sina ID equals the manager's uid.
 */
package com.meltavex.photo.android.ui.publisher;

import android.os.Bundle;

import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

class ContentSharingFragment$11 implements ExtendsAuthListener
{
  final ContentSharingFragment fragment;

  ContentSharingFragment$11(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onAuthFailure()
  {
    AppInfo.getHandler().post(new ContentSharingFragment$11$1(this));
  }

  @Override
  public final void onCancel()
  {
    AppInfo.getHandler().post(new ContentSharingFragment$11$2(this));
  }

  @Override
  public final void onComplete(Bundle bundle)
  {
    // No hasSinaId check is made here because ContentSharingFragment$5 creates this listener only
    // after hasSinaId() has returned true.
    if (UserInfo.getInstance().getSinaId().equals(WeiBoThirdManager.getInstance(this.fragment.getActivity()).getUid()))
      WeiBoThirdManager.getInstance(this.fragment.getActivity()).revokeAccessToken();
    Methods.showShortToast("新浪微博授权成功");
    // Ticking a box that is already ticked does not call the checked-change listener again,
    // because CompoundButton notifies only on a real state change.
    this.fragment.weiboCheckBox.setChecked(true);
    this.fragment.weiboAuthorized = true;
  }
}
