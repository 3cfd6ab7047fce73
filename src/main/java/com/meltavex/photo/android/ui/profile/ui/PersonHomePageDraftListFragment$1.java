/*
 * Finishes the hosting activity when the publish-success broadcast arrives that the draft list
 * fragment registers for.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PersonHomePageDraftListFragment$1
  extends BroadcastReceiver
{
  private PersonHomePageDraftListFragment fragment;

  PersonHomePageDraftListFragment$1(PersonHomePageDraftListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // getActivity() is null once the fragment is detached, so this call would then throw.
    this.fragment.getActivity().finish();
  }
}
