/*
 * Passes the host activity's cancelled-Weibo-login notice on to the fragment. It does not touch
 * the checkbox on the calling thread; it posts ContentSharingFragment$1$1 to the app handler,
 * which unticks the Weibo box there.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.utils.AppInfo;

class ContentSharingFragment$1 implements ContentSharingActivity$ICancleLoginWeibo
{
  final ContentSharingFragment fragment;

  ContentSharingFragment$1(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onCancelLoginWeibo()
  {
    AppInfo.getHandler().post(new ContentSharingFragment$1$1(this));
  }
}
