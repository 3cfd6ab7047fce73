/*
 * Click handler for the share button. It goes ahead only when the user is logged in and at least
 * one of the four service checkboxes is ticked; otherwise it shows a toast asking the user to pick
 * a channel. When it goes ahead, it starts ContentSharingFragment$20$1 on a new thread, opens the
 * homepage and finishes the hosting activity, so the upload keeps running after this screen is
 * gone.
 */
package com.meltavex.photo.android.ui.publisher;

import android.content.Intent;
import android.view.View;

import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManagerChannal;

class ContentSharingFragment$20 implements View.OnClickListener
{
  final ContentSharingFragment fragment;

  ContentSharingFragment$20(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // This gate reads the checkbox states, while the background job reads the *Authorized flags. A
    // ticked box whose authorization has not yet succeeded therefore passes here but adds no
    // service to the request.
    if ((new SettingManagerChannal().isHasLogin()) && ((this.fragment.qqCheckBox.isChecked()) || (this.fragment.renrenCheckBox.isChecked()) || (this.fragment.weiboCheckBox.isChecked()) || (this.fragment.weixinCheckBox.isChecked())))
    {
      new Thread(new ContentSharingFragment$20$1(this)).start();
      Intent it = new Intent(this.fragment.activity, HomepageActivity.class);
      // The homepage replaces the whole task.
      it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      this.fragment.startActivity(it);
      this.fragment.activity.finish();
    }
    else
    {
      Methods.showShortToast("请选择至少一个分享渠道");
    }
  }
}
