/*
 * Animation listener that sets the fragment as click listener of the gallery and login buttons
 * when the entry animation ends, so neither button responds before then.
 */
package com.meltavex.photo.android.ui.login;

import android.view.animation.Animation;

class UnLoginFragment$1 
implements Animation.AnimationListener
{
  private UnLoginFragment fragment;

  UnLoginFragment$1(UnLoginFragment unLoginFragment) {
	this.fragment = unLoginFragment;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.fragment.galleryButton.setOnClickListener(this.fragment);
    this.fragment.loginButton.setOnClickListener(this.fragment);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
