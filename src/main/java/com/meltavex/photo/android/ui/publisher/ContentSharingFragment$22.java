/*
 * Click handler for the skip button. A logged-in user goes to the homepage and anyone else to the
 * login and register screen. Both intents clear the existing task and start a new one, and both
 * use the same enter and exit animations. overridePendingTransition is called right after
 * startActivity because Android applies it to the transition just started. Neither path shares
 * anything or reads the checkboxes.
 */
package com.meltavex.photo.android.ui.publisher;

import android.content.Intent;
import android.view.View;

import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.R;

class ContentSharingFragment$22 implements View.OnClickListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$22(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (new SettingManagerChannal().isHasLogin())
    {
      Intent intent = new Intent(this.fragment.getActivity(), HomepageActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      this.fragment.startActivity(intent);
      this.fragment.getActivity().overridePendingTransition(R.anim.skip_to_home_enter, R.anim.skip_to_home_exit);
    }
    else
    {
      Intent intent = new Intent(this.fragment.getActivity(), LoginRegisterActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      this.fragment.startActivity(intent);
      this.fragment.getActivity().overridePendingTransition(R.anim.skip_to_home_enter, R.anim.skip_to_home_exit);
    }
  }
}
